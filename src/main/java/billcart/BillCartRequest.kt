package billcart

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * A bill in the batch payment cart, named by its bill id and payment id; sent to add it to the
 * cart or to remove it.
 */
data class BillCartRequest(
    @SerializedName("billId") val billId: String = "",
    @SerializedName("paymentId") val paymentId: String? = null
) : ApiModel()
