package billinfo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The bill a phone bill payment pays, sent with the payment request.
 */
class PhoneBillDetails : Serializable {
    @SerializedName("title")
    var title: String = ""

    @SerializedName("billId")
    var billId: String = ""

    @SerializedName("paymentId")
    var paymentId: String = ""

    @SerializedName("amount")
    var amount: Long = 0

    @SerializedName("cycle")
    var cycle: String = ""

    @SerializedName("midTermBillId")
    var midTermBillId: String = ""

    @SerializedName("midTermAmount")
    var midTermAmount: String = ""
}
