package phonenumber

import com.google.gson.annotations.SerializedName

/**
 * Reply of the wallet Wallet endpoint.
 */
data class WalletResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
)
