package phonenumber

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Pre-registers friends of the user by their phone numbers.
 */
data class PreregisterFriendsRequest(
    @SerializedName("phoneNumbers")
    var phoneNumbers: List<String> = listOf()
) : ApiModel() {
    /**
     * True when the friends are invited to pre-register rather than only told about the app.
     */
    @SerializedName("isPreRegistered")
    var isPreRegistered: Boolean? = null

    /**
     * The invite id the friends are invited under.
     */
    @SerializedName("referId")
    var referId: String? = null
}
