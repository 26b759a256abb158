package moneytransfer

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply to confirming a card-to-card transfer with the card's secret.
 */
data class MoneyTransferResult(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel()
