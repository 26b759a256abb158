package moneytransfer

import com.google.gson.annotations.SerializedName
import model.ApiModel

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
) : ApiModel()
