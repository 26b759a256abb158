package insurances

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction
import model.ApiModel

/**
 * Reply of the user's insurances: one transaction per insurance bought.
 */
class BimeInsurancesResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: List<Transaction>? = null
}
