/*
 * Shows a section's stores as tiles. It works like the brand row, but the header is built for the
 * given product type. Its "more" callback takes four values and no fixed kind.
 */
package app.shopgrid

import android.content.Context
import app.showcase.SectionRowUi
import app.showcase.TileAdapter
import app.ui.holder.BaseViewHolder
import ir.mimelin.android.data.model.api.shop.Store
import listdata.model.items.ListItemData
import splitties.views.dsl.core.Ui
import wishlist.ProductType

/**
 * The stores of a section; a tap opens the store, "more" the section's list of stores.
 */
class ShopGridUi(
    val row: SectionRowUi,
    val onStoreClick: (Store) -> Unit,
    val onMoreClick: (type: String, query: String, page: Int?, maxPosition: Int?) -> Unit
) : Ui by row

object ShopGridViewFactory {
    fun create(
        context: Context,
        productType: ProductType,
        onStoreClick: (Store) -> Unit,
        onMoreClick: (type: String, query: String, page: Int?, maxPosition: Int?) -> Unit
    ): ShopGridUi = ShopGridUi(SectionRowUi(context, productType), onStoreClick, onMoreClick)
}

class ShopGridViewHolder(ui: ShopGridUi) : BaseViewHolder<ShopGridUi>(ui) {
    override fun bind(data: ListItemData, position: Int) {
        // The callback gets the query in the parameter named type, then the label text in query,
        // then the position in page and the item count in maxPosition.
        ui.row.show(
            data.label?.text, data.label?.iconRes,
            TileAdapter(data.stores.orEmpty(), { it.title }, { it.icon }, onClick = ui.onStoreClick)
        ) { ui.onMoreClick(data.query.orEmpty(), data.label?.text.orEmpty(), position, data.itemCount) }
    }
}
