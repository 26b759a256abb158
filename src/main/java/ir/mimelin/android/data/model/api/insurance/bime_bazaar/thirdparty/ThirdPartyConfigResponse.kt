package ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Reply with the third-party insurance configuration.
 */
data class ThirdPartyConfigResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: Data? = null
) : ApiModel() {
    class Data : Serializable
}
