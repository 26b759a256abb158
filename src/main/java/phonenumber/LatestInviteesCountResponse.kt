/*
 * Gson fills success, info and data.count. Absent keys leave data or count null, so a missing
 * count can be told apart from zero.
 */
package phonenumber

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * How many users joined in the asked period.
 */
data class LatestInviteesCountResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: Data? = null
) : ApiModel() {
    /**
     * count is nullable, unlike the Int counters that default to 0 in the other invitee replies.
     */
    data class Data(
        @SerializedName("count")
        var count: Int? = null
    ) : Serializable
}
