package wishlist

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * One cart in a list of carts: its id and shop, a subtitle (the guarantee), how many products it
 * holds, its price in Rial and its date in milliseconds since the epoch.
 */
data class CartItem(
    @SerializedName("cartId")
    val cartId: String? = null,
    @SerializedName("shopTitle")
    val shopTitle: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("quantity")
    val quantity: Int? = null,
    @SerializedName("price")
    val price: Long? = null,
    @SerializedName("date")
    val date: Long? = null
) : ApiModel()
