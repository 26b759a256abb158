package wishlist

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply carrying the shop's sort options.
 */
data class SortConfigResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel()
