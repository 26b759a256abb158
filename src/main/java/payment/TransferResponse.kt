package payment

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Reply to starting an in-app card payment: the card and bank it goes through.
 */
data class TransferResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: Data? = null
) : ApiModel() {
    data class Data(
        @SerializedName("cardNumber")
        var cardNumber: String? = null,

        @SerializedName("bankName")
        var bankName: String? = null,

        @SerializedName("trackingId")
        var trackingId: String? = null
    ) : Serializable
}
