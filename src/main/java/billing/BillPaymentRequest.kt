package billing

import billinfo.BillInfo
import ir.mimelin.android.data.model.api.transaction.TransactionRequest

/**
 * A phone bill payment: the number, the bill being paid, its price in rial and the operator the
 * number was moved to (empty when it was not).
 */
class BillPaymentRequest(
    var phoneNumber: String = "",
    var billInfo: BillInfo? = null,
    var priceRial: String = "",
    var operator: String = ""
) : TransactionRequest() {

    /**
     * The form fields sent to the utility bill endpoint. Empty values are left out.
     */
    val mapData: Map<String, String>
        get() {
            val map = HashMap<String, String>()
            map["phoneNumber"] = phoneNumber
            map["amountRial"] = priceRial
            billInfo?.billId?.let { map["billId"] = it }
            billInfo?.paymentId?.let { map["paymentId"] = it }
            if (operator.isNotEmpty()) map["operator"] = operator
            return map
        }
}
