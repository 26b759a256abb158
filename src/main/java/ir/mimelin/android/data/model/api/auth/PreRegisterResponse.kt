package ir.mimelin.android.data.model.api.auth

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Reply to the pre-registration check of a phone number; passed on to the register result screen.
 */
@Parcelize
data class PreRegisterResponse(
    @SerializedName("data")
    var data: PreRegisterData? = null
) : Parcelable {

    @Parcelize
    data class PreRegisterData(
        @SerializedName("isRegistered")
        var isRegistered: Boolean = false,

        @SerializedName("isBlocked")
        var isBlocked: Boolean = false,

        @SerializedName("isBanned")
        var isBanned: Boolean = false,

        @SerializedName("isPhoneRegistered")
        var isPhoneRegistered: Boolean = false,

        @SerializedName("isPending")
        var isPending: Boolean = false
    ) : Parcelable
}
