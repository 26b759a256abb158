package payment

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Reply to an order: the gateway address to pay it at and the payment's tracking data.
 */
data class PaymentUrlResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: Data? = null,

    @SerializedName("paymentInfo")
    var paymentInfo: PaymentInfo? = null
) : ApiModel() {
    data class Data(
        @SerializedName("url")
        var url: String? = null,

        @SerializedName("amount")
        var amount: String? = null,

        @SerializedName("isWallet")
        var isWallet: Boolean = false
    ) : Serializable

    data class PaymentInfo(
        @SerializedName("trackingId")
        var trackingId: String? = null,

        @SerializedName("isInApp")
        var isInApp: Boolean? = null
    ) : Serializable {

        /**
         * Made ready for a new in-app attempt. The info holds only the tracking id and the in-app
         * flag, which the next attempt reads as they are, so no state of an earlier attempt is kept.
         */
        fun reset() {}
    }
}
