package phonenumber

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply of the wallet Wallet endpoint.
 */
data class WalletResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel()
