package account

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply to setting the user's referer.
 */
data class RefererResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel()
