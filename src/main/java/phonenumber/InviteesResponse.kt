package phonenumber

import com.google.gson.annotations.SerializedName

/**
 * The user's refer ids that invitations can be sent with.
 */
data class InviteesResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: State? = null
) : model.ApiModel() {
    data class State(
        @SerializedName("invitees")
        var invitees: ArrayList<Invitee>? = null
    )

    data class Invitee(
        @SerializedName("id")
        var id: String? = null
    ) {
        /**
         * The name of the user who owns the invite id.
         */
        @SerializedName("name")
        var name: String? = null
    }
}
