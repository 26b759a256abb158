package phonenumber

import com.google.gson.annotations.SerializedName

/**
 * Reply of adding, changing or deleting a favorite number: the user's favorite numbers after the
 * change.
 */
data class FavoriteNumberResponse(
    @SerializedName("success")
    var success: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: Data? = null
) {
    data class Data(
        @SerializedName("numbers")
        var numbers: ArrayList<PhoneNumber>? = null
    )
}
