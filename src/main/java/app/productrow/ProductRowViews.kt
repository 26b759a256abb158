package app.productrow

import android.content.Context
import android.widget.LinearLayout
import app.showcase.SectionRowUi
import app.showcase.TileAdapter
import app.ui.holder.BaseViewHolder
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.data.model.api.shop.Product
import listdata.model.items.ListItemData
import splitties.views.dsl.core.Ui
import wishlist.ProductType

/**
 * A row of products with their prices. Products that can be added from the showcase get + and -
 * buttons that change their count in the cart; "more" opens the section's list.
 */
class ProductRowUi(
    val row: SectionRowUi,
    val onProductClick: (Product) -> Unit,
    val onMoreClick: (type: String, query: String, position: Int?, total: Int?) -> Unit,
    val onCartNumberChange: (String, Boolean) -> Unit
) : Ui by row

object ProductRowViewFactory {
    fun create(
        context: Context,
        productType: ProductType,
        onProductClick: (Product) -> Unit,
        onMoreClick: (type: String, query: String, position: Int?, total: Int?) -> Unit,
        onCartNumberChange: (String, Boolean) -> Unit
    ): ProductRowUi = ProductRowUi(SectionRowUi(context, productType), onProductClick, onMoreClick, onCartNumberChange)
}

class ProductRowViewHolder(ui: ProductRowUi) : BaseViewHolder<ProductRowUi>(ui) {
    override fun bind(data: ListItemData, position: Int) {
        ui.row.show(
            data.label?.text, data.label?.iconRes,
            TileAdapter(
                data.products.orEmpty(), { it.title }, { it.icon }, { it.price?.toString() },
                onClick = ui.onProductClick,
                extra = { tile, product -> addCartButtons(tile, product) }
            )
        ) { ui.onMoreClick(data.query.orEmpty(), data.label?.text.orEmpty(), position, data.itemCount) }
    }

    private fun addCartButtons(tile: LinearLayout, product: Product) {
        val id = product.id ?: return
        if (!product.canBeAddedFromShowcase) return
        val buttons = LinearLayout(tile.context).apply {
            addView(MaterialButton(context).apply {
                text = "+"
                setOnClickListener { ui.onCartNumberChange(id, true) }
            })
            addView(MaterialButton(context).apply {
                text = "-"
                setOnClickListener { ui.onCartNumberChange(id, false) }
            })
        }
        tile.addView(buttons)
    }
}
