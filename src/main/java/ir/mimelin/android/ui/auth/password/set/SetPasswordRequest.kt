/*
 * Request body for setting a password, carrying the phone, one-time code and new password as
 * JSON-named fields.
 */
package ir.mimelin.android.ui.auth.password.set

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import model.ApiModel

@Keep
data class SetPasswordRequest(
        @SerializedName("phone")
        var phone: String,
        @SerializedName("otp")
        var otp: String,
        @SerializedName("password")
        var password: String
) : ApiModel()
