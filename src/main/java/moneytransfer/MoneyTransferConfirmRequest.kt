package moneytransfer

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Card-to-card transfer order: source and destination cards, amount and the sending device.
 */
data class MoneyTransferConfirmRequest(
    @SerializedName("sourceCard")
    var sourceCard: String,

    @SerializedName("destinationCard")
    var destinationCard: String,

    @SerializedName("amount")
    var amount: String,

    @SerializedName("deviceId")
    var deviceId: String,

    @SerializedName("deviceInfo")
    var deviceInfo: String
) : ApiModel() {

    /**
     * The transfer order as sent under the transaction's secret path.
     */
    data class Body(
        @SerializedName("sourceCard")
        var sourceCard: String,

        @SerializedName("destinationCard")
        var destinationCard: String,

        @SerializedName("amount")
        var amount: String
    ) : ApiModel()
}
