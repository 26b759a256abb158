package charity

import com.google.gson.annotations.SerializedName

/**
 * The user's giveaway settings for a charity.
 */
data class GiveawayResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
)
