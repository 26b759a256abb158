package phonenumber

import com.google.gson.annotations.SerializedName

/**
 * One page of the invitees that were removed.
 */
data class DeletedInviteesResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
)
