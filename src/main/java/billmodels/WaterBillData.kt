/*
 * One water bill as Gson reads it from the inquiry. It holds the ids, amount and due date, then
 * the payer, meter reading dates, address and receipt lines that the result row and the payment
 * use.
 */
package billmodels

import billing.ReceiptData
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One water bill of an inquiry.
 */
data class WaterBillData(
    @SerializedName("title")
    var title: String = "",

    @SerializedName("subtitle")
    var subtitle: String = "",

    @SerializedName("billId")
    var billId: String = "",

    @SerializedName("paymentId")
    var paymentId: String = "",

    @SerializedName("amount")
    var amount: Long = 0,

    @SerializedName("deadline")
    var deadline: String = ""
) : Serializable {
    // The payer and the reading, as the result row and the payment show them.
    @SerializedName("firstName")
    var firstName: String? = null

    /**
     * firstName, lastName and mobile stay null when absent, unlike the string fields, which
     * default to empty.
     */
    @SerializedName("lastName")
    var lastName: String? = null

    @SerializedName("mobile")
    var mobile: Long? = null

    /**
     * ownerName is a separate field from firstName and lastName, and the two are not combined
     * here.
     */
    @SerializedName("ownerName")
    var ownerName: String = ""

    @SerializedName("currentReadingDate")
    var currentReadingDate: String = ""

    @SerializedName("previousReadingDate")
    var previousReadingDate: String = ""

    @SerializedName("address")
    var address: String = ""

    /**
     * Defaults to an empty list when the reply has no details, because the all-default constructor
     * runs before Gson fills the fields.
     */
    @SerializedName("details")
    var details: List<ReceiptData.DetailItem> = emptyList()
}
