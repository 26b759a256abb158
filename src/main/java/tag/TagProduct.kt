package tag

import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store

/**
 * One item of a tag's list: a product, or a shop when the list is of shops.
 */
data class TagProduct(
    val product: Product? = null,
    val store: Store? = null
)
