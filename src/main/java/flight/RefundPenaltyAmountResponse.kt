package flight

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * The penalty a flight ticket refund would cost.
 */
data class RefundPenaltyAmountResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel()
