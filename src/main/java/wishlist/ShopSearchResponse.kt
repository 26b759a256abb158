/*
 * Gson fills this model from a shop search reply: the success flag and info message come from the
 * constructor, and the results sit under "data", grouped by kind. Any list in Data stays null when
 * the reply leaves it out.
 */
package wishlist

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply to a shop search.
 */
data class ShopSearchResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel() {

    /**
     * Declared in the body rather than the constructor, so the data class's equals, hashCode,
     * toString and copy ignore it.
     */
    @SerializedName("data")
    var data: Data? = null

    /** One page of search results, by kind. */
    data class Data(
        @SerializedName("products")
        var products: ArrayList<ir.mimelin.android.data.model.api.shop.Product>? = null,

        @SerializedName("stores")
        var stores: ArrayList<ir.mimelin.android.data.model.api.shop.Store>? = null,

        @SerializedName("categories")
        var categories: ArrayList<Category>? = null,

        @SerializedName("histories")
        var histories: ArrayList<String>? = null
    ) : java.io.Serializable
}
