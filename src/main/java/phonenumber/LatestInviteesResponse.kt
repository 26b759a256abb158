package phonenumber

import com.google.gson.annotations.SerializedName

/**
 * The users who joined lately with the user's refer ids.
 */
data class LatestInviteesResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("invitees")
    var invitees: ArrayList<Invitee>? = null
) {
    data class Invitee(
        @SerializedName("name")
        var name: String? = null,

        @SerializedName("phone")
        var phone: String? = null
    )
}
