package moneytransfer

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Binds a payment to this device for an in-app card transfer; [bank] is the chosen bank, if any.
 */
data class MoneyTransferRequest(
    @SerializedName("deviceId")
    var deviceId: String,

    @SerializedName("bank")
    var bank: String? = null
) : ApiModel() {

    /**
     * Body sent under the transaction's secret path: the same device binding and chosen bank.
     */
    data class Body(
        @SerializedName("deviceId")
        var deviceId: String,

        @SerializedName("bank")
        var bank: String? = null
    ) : ApiModel()
}
