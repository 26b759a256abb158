package charity

import com.google.gson.annotations.SerializedName

/**
 * Details of the user's giveaways.
 */
data class GiveawayDetailsResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
)
