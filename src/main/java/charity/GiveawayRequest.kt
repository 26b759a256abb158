package charity

import com.google.gson.annotations.SerializedName

/**
 * Turns the giving of profits on or off, either for one seller or for one giveaway; only one of
 * the two is set.
 */
data class GiveawayRequest(
    @SerializedName("seller")
    var seller: Seller? = null,

    @SerializedName("giveaway")
    var giveaway: Giveaway? = null
) {
    data class Seller(
        @SerializedName("id")
        var id: String,

        @SerializedName("enabled")
        var enabled: Boolean
    )

    data class Giveaway(
        @SerializedName("id")
        var id: String,

        @SerializedName("enabled")
        var enabled: Boolean
    )
}
