/*
 * Adapts a BrandItemUi to the BrandItem contract. The root is the UI's own root view, and binding
 * clears the UI before filling it from the brand data.
 */
package app.ui.brand

import android.content.Context
import android.view.View
import app.ui.shopitems.ShopItem
import app.ui.views.BrandItemUi

class BrandItemView(
    private val brandItemUi: BrandItemUi,
    override val ctx: Context,
    private val onItemClick: (ShopItem) -> Unit
) : BrandItem {
    override val root: View = brandItemUi.root

    override fun reset() {
        brandItemUi.reset()
    }

    override fun bind(data: ShopItem.Brand) {
        // Reset comes first so a recycled view starts from a cleared UI before new content is set.
        brandItemUi.reset()
        // Null title, icon or shopId become empty strings, and the trailing lambda passes the
        // whole ShopItem to onItemClick, not just the brand.
        brandItemUi.setContent(
            data.brand.title.orEmpty(),
            data.brand.icon.orEmpty(),
            data.brand.shopId.orEmpty()
        ) {
            onItemClick.invoke(data)
        }
    }
}
