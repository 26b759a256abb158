package requests

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * A utility bill added to the payment: its bill id, payment id and amount, and for bills whose
 * payment id carries the price, that price.
 */
data class BillRequest(
    @SerializedName("billId") val billId: String,
    @SerializedName("paymentId") val paymentId: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("price") val price: String? = null
) : ApiModel()
