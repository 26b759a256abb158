package phonenumber

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Pre-registers friends of the user by their phone numbers.
 */
data class PreregisterFriendsRequest(
    @SerializedName("phoneNumbers")
    var phoneNumbers: List<String> = listOf()
) : ApiModel()
