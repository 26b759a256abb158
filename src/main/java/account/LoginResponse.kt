package account

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Reply to a sign-in: a message and the new session of the user.
 */
data class LoginResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("user")
    var user: Session? = null
) : ApiModel() {
    data class Session(
        @SerializedName("accessToken")
        var accessToken: String? = null,

        @SerializedName("refreshToken")
        var refreshToken: String? = null,

        @SerializedName("userId")
        var userId: String? = null
    ) : Serializable
}
