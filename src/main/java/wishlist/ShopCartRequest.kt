package wishlist

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Removes the item [id] of kind [type] (e.g. "cart") from the shop cart.
 */
data class ShopCartRequest(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("id")
    var id: String? = null
) : ApiModel()
