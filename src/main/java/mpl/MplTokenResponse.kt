package mpl

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Token for the in-app (MPL) payment of a tracked payment.
 */
data class MplTokenResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: Data? = null
) : ApiModel() {
    data class Data(
        @SerializedName("token")
        var token: String? = null
    ) : Serializable
}
