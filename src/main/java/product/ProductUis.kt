package product

import android.content.Context
import ir.mimelin.android.data.model.api.shop.Product
import product.ui.ProductUi

/** The product page's views; see ProductUi. */
fun createProductUi(
    ctx: Context,
    onProductClick: (Product) -> Unit,
    screenTracking: (query: String, title: String, primaryColor: String?, primaryDarkColor: String?) -> Unit
): ProductUi = ProductUi(ctx, onProductClick, screenTracking)
