/*
 * Gson fills success, info and data.transactions from the reply. Any key that is absent leaves its
 * field at the default, false or null.
 */
package payment

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * Reply carrying the transactions a payment produced.
 */
data class TransactionResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: Data? = null
) : ApiModel() {
    /**
     * transactions stays null when the key is missing, which is not the same as an empty list.
     */
    data class Data(
        @SerializedName("transactions")
        var transactions: ArrayList<Transaction>? = null
    ) : Serializable
}
