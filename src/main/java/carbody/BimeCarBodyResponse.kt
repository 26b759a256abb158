package carbody

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction
import model.ApiModel

/**
 * Reply of starting or editing a car body insurance purchase: the transaction to pay.
 */
class BimeCarBodyResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: Transaction? = null
}
