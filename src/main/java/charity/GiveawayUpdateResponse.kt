package charity

import com.google.gson.annotations.SerializedName

/**
 * Reply of changing a giveaway setting.
 */
data class GiveawayUpdateResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : model.ApiModel()
