package phonenumber

import com.google.gson.annotations.SerializedName

/**
 * The user's invitees grouped by refer id, each group with its count.
 */
data class InviteesListResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: Data? = null
) : model.ApiModel() {
    data class Data(
        @SerializedName("invitees")
        var invitees: List<Group>? = null
    )

    data class Group(
        @SerializedName("count")
        var count: Int = 0
    )
}
