package ir.mimelin.android.data.model.api.user

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Reply of the identity verification endpoints; also handed to the result screen, which shows
 * info.
 */
@Parcelize
data class IdentityVerificationResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("data") val data: Data? = null,
    @SerializedName("info") val info: String = ""
) : Parcelable {

    /**
     * The verification as the server keeps it.
     */
    @Parcelize
    class Data(@SerializedName("info") val info: Info? = null) : Parcelable {
        /**
         * The person being verified; the code screen names the phone number the code went to.
         */
        @Parcelize
        class Info(@SerializedName("phoneNumber") val phoneNumber: String? = null) : Parcelable
    }
}
