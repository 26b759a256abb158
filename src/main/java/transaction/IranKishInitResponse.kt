package transaction

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Reply of the IranKish init: the card and bank the payment goes through and its tracking id.
 */
data class IranKishInitResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("info") val info: String? = null,
    @SerializedName("data") val data: Data? = null
) : ApiModel() {

    data class Data(
        @SerializedName("cardNumber") val cardNumber: String? = null,
        @SerializedName("bankName") val bankName: String? = null,
        @SerializedName("trackingId") val trackingId: String? = null
    ) : Serializable
}
