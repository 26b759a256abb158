/*
 * Shows a row of brand stores. The factory always builds the header for ProductType.BRAND, and the
 * holder fills the row with a TileAdapter of the item's stores, showing title and icon with no
 * subtitle line. The "more" action reports the query, the label text, the fixed kind "shop", the
 * row position and the item count.
 */
package app.shopbrand

import android.content.Context
import app.showcase.SectionRowUi
import app.showcase.TileAdapter
import app.ui.holder.BaseViewHolder
import ir.mimelin.android.data.model.api.shop.Store
import listdata.model.items.ListItemData
import splitties.views.dsl.core.Ui
import wishlist.ProductType

/**
 * The brands (stores) of the brand showcase; a tap opens the brand, "more" the list of brands.
 */
class ShopBrandUi(
    val row: SectionRowUi,
    val onStoreClick: (Store) -> Unit,
    val onMoreClick: (String, String, String, Int?, Int?) -> Unit
) : Ui by row

object ShopBrandViewFactory {
    fun create(
        context: Context,
        onStoreClick: (Store) -> Unit,
        onMoreClick: (String, String, String, Int?, Int?) -> Unit
    ): ShopBrandUi = ShopBrandUi(SectionRowUi(context, ProductType.BRAND), onStoreClick, onMoreClick)
}

class ShopBrandViewHolder(ui: ShopBrandUi) : BaseViewHolder<ShopBrandUi>(ui) {
    override fun bind(data: ListItemData, position: Int) {
        // A null store list gives an empty row, and a null or blank label hides the header.
        ui.row.show(
            data.label?.text, data.label?.iconRes,
            TileAdapter(data.stores.orEmpty(), { it.title }, { it.icon }, onClick = ui.onStoreClick)
        ) { ui.onMoreClick(data.query.orEmpty(), data.label?.text.orEmpty(), "shop", position, data.itemCount) }
    }
}
