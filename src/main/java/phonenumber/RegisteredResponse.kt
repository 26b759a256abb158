package phonenumber

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * The users who registered after the user's pre-registration invitation, one page.
 */
data class RegisteredResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel()
