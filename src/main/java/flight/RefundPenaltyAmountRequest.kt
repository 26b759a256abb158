package flight

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Asks what refunding the tickets of [transactionId] would cost.
 */
data class RefundPenaltyAmountRequest(
    @SerializedName("transactionId")
    var transactionId: String? = null
) : ApiModel()
