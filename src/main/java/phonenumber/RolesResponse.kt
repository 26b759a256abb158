package phonenumber

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's role.
 */
data class RolesResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: Data? = null
) {
    data class Data(
        @SerializedName("role")
        var role: Role? = null
    ) {
        data class Role(
            @SerializedName("id")
            var id: String? = null,

            @SerializedName("title")
            var title: String? = null
        )
    }
}
