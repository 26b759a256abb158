package batch

import app.util.layout.Operator
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One landline bill of a phone bill inquiry: the final bill and its mid-term part.
 */
data class LandLineBillItem(
    @SerializedName("title")
    var title: String = "",

    @SerializedName("billId")
    var billId: String = "",

    @SerializedName("paymentId")
    var paymentId: String = "",

    @SerializedName("amount")
    var amount: Long = 0,

    @SerializedName("cycle")
    var cycle: Int = 0,

    @SerializedName("midTermBillId")
    var midTermBillId: String = "",

    @SerializedName("midTermAmount")
    var midTermAmount: Long = 0
) : Serializable {
    @SerializedName("deadline")
    var deadline: String = ""

    @SerializedName("serial")
    var serial: String = ""

    /** The operator the bill was inquired for: set by the screen, not sent by the server. */
    @Transient
    var operator: Operator? = null
}
