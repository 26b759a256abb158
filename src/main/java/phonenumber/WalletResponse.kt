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
) : ApiModel() {
    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("profits")
        var profits: ArrayList<api.ProfitItem>? = null,

        /** A page of the credit history (`user/wallet/details`). */
        @SerializedName("credits")
        var credits: ArrayList<CreditInfo>? = null
    ) : java.io.Serializable
}
