package app.shop.list

import android.content.Context

/**
 * A product row of the shop search; a tap passes the row's item to [onItemClick].
 */
class ProductViewHolder(
    context: Context,
    onItemClick: (ProductItem) -> Unit
) : ShopViewHolder<ProductItem, ShopRowUi>(ShopRowUi(context)) {
    private var item: ProductItem? = null

    init {
        ui.root.setOnClickListener { item?.let(onItemClick) }
    }

    override fun bind(data: ProductItem) {
        item = data
        val product = data.product
        ui.show(product.icon, product.title, product.store?.title ?: product.persianCategory)
    }
}
