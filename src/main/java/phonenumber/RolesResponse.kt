/*
 * The role sits two levels down, under data.role. data and role are nullable and default to null,
 * so a reply without them yields null rather than an empty role.
 */
package phonenumber

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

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
) : ApiModel() {
    data class Data(
        @SerializedName("role")
        var role: Role? = null
    ) : Serializable {
        /**
         * Role carries the role's id and title, each null when the reply leaves it out.
         */
        data class Role(
            @SerializedName("id")
            var id: String? = null,

            @SerializedName("title")
            var title: String? = null
        ) : Serializable
    }
}
