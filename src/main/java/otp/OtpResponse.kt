package otp

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply to a sign-in code request or to setting a password with a code.
 */
data class OtpResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel()
