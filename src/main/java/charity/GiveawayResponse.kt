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
) : model.ApiModel() {
    @SerializedName("data")
    var data: Data? = null

    /**
     * A store's donation options: the one-off ones ([donations]) and the recurrent one ([shop]).
     */
    data class Data(
        @SerializedName("donations")
        var donations: donation.DonationStates? = null,

        @SerializedName("shop")
        var shop: donation.DonationStates.ShopDonationState? = null
    ) : java.io.Serializable
}
