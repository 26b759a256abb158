/*
 * Unlike most replies here, the invitees list sits at the top level of the JSON rather than under
 * data. It stays null when the key is absent.
 */
package phonenumber

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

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
) : ApiModel() {
    /**
     * Both name and phone are nullable and default to null, so entries with missing keys still
     * parse.
     */
    data class Invitee(
        @SerializedName("name")
        var name: String? = null,

        @SerializedName("phone")
        var phone: String? = null
    ) : Serializable
}
