package store

import java.io.Serializable

/**
 * How a store's products are listed: the kind of shop and the sort key (null: server order).
 */
data class StoreProductsFilter(
    val productType: String = "shop",
    val sort: String? = null
) : Serializable
