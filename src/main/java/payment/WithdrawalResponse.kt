package payment

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply to a withdrawal or a profit-to-credit conversion.
 */
data class WithdrawalResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel()
