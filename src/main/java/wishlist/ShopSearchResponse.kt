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
) : ApiModel()
