/*
 * Contract for brand list items that adds reset, with a factory that builds the brand UI from a
 * Context and passes the click callback through.
 */
package app.ui.brand

import android.content.Context
import app.ui.list.ListItemView
import app.ui.shopitems.ShopItem
import app.ui.views.createBrandItemUi

interface BrandItem : ListItemView<ShopItem.Brand> {
    fun reset()

    companion object {
        fun create(
            context: Context,
            onItemClick: (ShopItem) -> Unit
        ): BrandItem {
            return BrandItemView(context.createBrandItemUi(), context, onItemClick)
        }
    }
}
