package wishlist

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Body of paying for shop carts: the ids of the carts to pay.
 */
data class CartInvoiceRequest(
    @SerializedName("cartItemIds")
    val cartItemIds: ArrayList<String> = ArrayList()
) : ApiModel()
