package moneytransfer

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Reply to placing a card-to-card transfer order: whether it was accepted, the server's message
 * and the identifier under which the transfer is confirmed.
 */
data class MoneyTransferApi(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("identifier")
    var identifier: String? = null
) : ApiModel() {

    /**
     * The order as the server confirmed it, with the destination card's owner.
     */
    @SerializedName("data")
    var data: MoneyTransferInitiateData? = null

    class MoneyTransferInitiateData : Serializable {
        @SerializedName("sourceCardNumber")
        private val sourceCardNumber: String? = null

        @SerializedName("destinationCardNumber")
        private val destinationCardNumber: String? = null

        @SerializedName("amount")
        private val amount: String? = null

        @SerializedName("ownerName")
        private val ownerName: String? = null

        @SerializedName("identifier")
        private val identifier: String? = null

        fun sourceCardNumber(): String? = sourceCardNumber
        fun destinationCardNumber(): String? = destinationCardNumber
        fun amount(): String? = amount
        fun ownerName(): String? = ownerName
        fun identifier(): String? = identifier
    }
}
