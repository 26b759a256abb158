/*
 * Builds a product slider section. The factory wraps a SectionRowUi made for the product type
 * together with the two callbacks. On each bind, the holder fills the row with a TileAdapter of
 * the item's products, showing title, icon and price. The header's "more" action reports the
 * query, the label text, the fixed kind "product", the row position and the item count.
 */
package app.productslider

import android.content.Context
import app.showcase.SectionRowUi
import app.showcase.TileAdapter
import app.ui.holder.BaseViewHolder
import ir.mimelin.android.data.model.api.shop.Product
import listdata.model.items.ListItemData
import splitties.views.dsl.core.Ui
import wishlist.ProductType

/**
 * A slider of products; "more" opens the section's products.
 */
class ProductSliderUi(
    val row: SectionRowUi,
    val onProductClick: (Product) -> Unit,
    val onMoreClick: (String, String, String, Int?, Int?) -> Unit
) : Ui by row

object ProductSliderViewFactory {
    fun create(
        context: Context,
        productType: ProductType,
        onProductClick: (Product) -> Unit,
        onMoreClick: (String, String, String, Int?, Int?) -> Unit
    ): ProductSliderUi = ProductSliderUi(SectionRowUi(context, productType), onProductClick, onMoreClick)
}

class ProductSliderViewHolder(ui: ProductSliderUi) : BaseViewHolder<ProductSliderUi>(ui) {
    override fun bind(data: ListItemData, position: Int) {
        // A new adapter is made on every bind. A null product list gives an empty slider, and a
        // null price adds no line under the title.
        ui.row.show(
            data.label?.text, data.label?.iconRes,
            TileAdapter(data.products.orEmpty(), { it.title }, { it.icon }, { it.price?.toString() }, onClick = ui.onProductClick)
        ) { ui.onMoreClick(data.query.orEmpty(), data.label?.text.orEmpty(), "product", position, data.itemCount) }
    }
}
