package thirdparty

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction
import model.ApiModel

/**
 * Reply of starting a third-party insurance purchase: the transaction to pay.
 */
class BimeThirdPartyResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: Transaction? = null
}
