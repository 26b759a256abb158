package app.productrow

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.showcase.SectionRowUi
import app.ui.holder.BaseViewHolder
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.ShopProductsItemView
import listdata.model.items.ListItemData
import splitties.dimensions.dip
import splitties.views.dsl.core.Ui
import wishlist.ProductType

/**
 * A row of products with their prices ([ShopProductsItemView] tiles). Products that can be added
 * from the showcase get the tile's add button and counter, which change their count in the cart;
 * "more" opens the section's list.
 */
class ProductRowUi(
    val row: SectionRowUi,
    val productType: ProductType,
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
    ): ProductRowUi = ProductRowUi(SectionRowUi(context, productType), productType, onProductClick, onMoreClick, onCartNumberChange)
}

class ProductRowViewHolder(ui: ProductRowUi) : BaseViewHolder<ProductRowUi>(ui) {
    override fun bind(data: ListItemData, position: Int) {
        ui.row.show(data.label?.text, data.label?.iconRes, ProductTileAdapter(data.products.orEmpty(), ui)) {
            ui.onMoreClick(data.query.orEmpty(), data.label?.text.orEmpty(), position, data.itemCount)
        }
    }
}

/** The row's tiles: a tap opens the product, the tile's add button and counter change its count in the cart. */
class ProductTileAdapter(private val products: List<Product>, private val ui: ProductRowUi) :
    RecyclerView.Adapter<ProductTileAdapter.Holder>() {

    class Holder(val view: ShopProductsItemView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ShopProductsItemView(parent.context, ui.productType).apply {
            layoutParams = RecyclerView.LayoutParams(dip(162), ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val product = products[position]
        holder.view.bind(product, ui.productType, ui.onCartNumberChange)
        holder.view.setOnCardClickListener { ui.onProductClick(product) }
    }

    override fun getItemCount(): Int = products.size
}
