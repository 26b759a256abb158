package phonenumber

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply of pre-registering friends: the numbers invited now and the ones that were already users
 * or invited.
 */
data class InviteeListResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: Data? = null
) : ApiModel() {
    data class Data(
        @SerializedName("invitees")
        var invitees: List<InviteResponse.Invitee> = listOf(),

        @SerializedName("others")
        var others: List<InviteResponse.Invitee> = listOf()
    )
}
