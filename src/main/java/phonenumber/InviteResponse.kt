package phonenumber

import com.google.gson.annotations.SerializedName

/**
 * The friends the user pre-registered and the user's invitation quota: how many may be sent in
 * all, how many were sent already and how many this list holds. The server puts the quota under
 * "error" when no more invitations may be sent.
 */
data class InviteResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: Data? = null,

    @SerializedName("error")
    var error: Data? = null
) : model.ApiModel() {
    data class Data(
        @SerializedName("invitees")
        var invitees: List<Invitee> = listOf(),

        @SerializedName("total")
        var total: Int = 0,

        @SerializedName("alreadySent")
        var alreadySent: Int = 0,

        @SerializedName("count")
        var count: Int = 0
    )

    data class Invitee(
        @SerializedName("phoneNumber")
        var phoneNumber: String? = null,

        @SerializedName("info")
        var info: String? = null,

        @SerializedName("isVerified")
        var isVerified: Boolean = false
    )
}
