package wishlist

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply to adding an item to the wishlist.
 */
data class WishlistAddResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel()
