package wishlist

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply with shop search suggestions.
 */
data class ShopAutoCompleteResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel()
