/*
 * Turns a banner response into adapter rows. It uses only the first element, and only when that
 * element has an image; then a banner row and a space row are added to the fragment's adapter.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import elements.ElementsResponse
import showcase.ShowcaseItem

class BannerItemCollector(private val fragment: MainShowcaseFragment) {
    suspend operator fun invoke(banners: ElementsResponse.Data?) {
        banners?.let {
            if (!it.elements.isNullOrEmpty()) {
                val bannerItem = it.elements.first()
                // A null response, a null or empty element list, or a first element with no image
                // adds no rows.
                bannerItem.image?.let {
                    fragment.mAdapter.addItem(
                        ShowcaseItem.Banner(
                            3f,
                            image = it.url,
                            element = bannerItem
                        )
                    )
                    fragment.mAdapter.addItem(ShowcaseItem.SpaceItem(
                        3.1f,
                        0)
                    )
                }
            }
        }
    }
}
