/*
 * Models a wish-list API reply whose success, data and info JSON keys Gson maps onto these fields.
 */
package wishlist

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Product
import model.ApiModel

data class WishListItemsResponse(

    @SerializedName("success") val isSuccess: Boolean = false,

    @SerializedName("data") val products: List<Product> = listOf(),

    @SerializedName("info") val info: String? = null

) : ApiModel()
