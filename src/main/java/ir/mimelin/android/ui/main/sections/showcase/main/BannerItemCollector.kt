package ir.mimelin.android.ui.main.sections.showcase.main

import banner.BannerModel
import showcase.ShowcaseItem

class BannerItemCollector(private val fragment: MainShowcaseFragment) {
    suspend operator fun invoke(banners: BannerModel.State?) {
        banners?.let {
            if (it.items.isNotEmpty()) {
                // Only the first banner is used, and only if it has a link. The banner and its
                // spacer are always added together.
                val bannerItem = it.items.first()
                bannerItem.link?.let {
                    fragment.mAdapter.add(
                        ShowcaseItem.Banner(
                            3f,
                            image = it.url,
                            element = bannerItem
                        )
                    )
                    fragment.mAdapter.add(ShowcaseItem.Spacer(
                        3.1f,
                        0)
                    )
                }
            }
        }
    }
}
