/*
 * Turns a paged product query into the map of string request parameters, keyed by the lowerCamel
 * name of its IdType.
 */
package ir.mimelin.android.data.model.api.shop

import androidx.annotation.Keep
import wishlist.ProductType

@Keep
data class ProductsRequest(
    val idType: IdType,
    val id: String,
    val page: Int,
    val pageSize: Int,
    var productType: String = ProductType.SHOP.type,
    val sort: String? = null
) {
    fun getMapData(): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        // For idType SubCategory this gives "subCategoryId".
        map["type"] = "${idType.getName()}Id"
        map["id"] = id
        map["page"] = page.toString()
        map["pageSize"] = pageSize.toString()
        map["productType"] = productType
        // A null sort leaves the key absent.
        sort?.let { map["sort"] = it }
        return map
    }
}
