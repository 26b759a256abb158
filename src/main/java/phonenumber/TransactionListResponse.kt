/*
 * The transactions arrive under data.transactions. Both data and the list default to null, so a
 * missing list stays distinct from an empty one.
 */
package phonenumber

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * A list of the user's transactions (history or shortcuts).
 */
data class TransactionListResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: Data? = null
) : ApiModel() {
    data class Data(
        @SerializedName("transactions")
        var transactions: ArrayList<Transaction>? = null
    ) : Serializable
}
