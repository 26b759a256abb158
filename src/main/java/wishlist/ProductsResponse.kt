/*
 * Gson model of a shop products reply.
 */
package wishlist

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply to a shop products query.
 */
data class ProductsResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel() {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, and Gson fills it
     * from the data key.
     */
    @SerializedName("data")
    var products: ArrayList<ir.mimelin.android.data.model.api.shop.Product>? = null
}
