package billinfo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One bill as the inquiry screens hand it to the payment presenter: its ids, amount and the
 * period it covers.
 */
class BillInfo : Serializable {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("billId")
    var billId: String? = null

    @SerializedName("paymentId")
    var paymentId: String? = null

    @SerializedName("deadline")
    var deadline: String? = null

    @SerializedName("serial")
    var serial: String? = null

    @SerializedName("amount")
    var amount: Long? = null

    @SerializedName("period")
    var period: String? = null

    /** The mid-term bill of a phone bill, when it has one. */
    @SerializedName("midTermBillId")
    var midTermBillId: String? = null

    @SerializedName("midTermAmount")
    var midTermAmount: String? = null
}
