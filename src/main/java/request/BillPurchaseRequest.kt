package request

import ir.mimelin.android.data.model.api.transaction.TransactionRequest

/**
 * A utility bill purchase by bill id and payment id. plaque and inquiryId are sent only when set.
 */
class BillPurchaseRequest(
    var billId: String = "",
    payId: String? = null,
    var amount: String? = null,
    var plaque: String? = null,
    var inquiryId: String? = null
) : TransactionRequest() {

    var paymentId: String? = payId

    /**
     * The form fields sent to the utility bill endpoint. Null values are left out.
     */
    val mapData: Map<String, String>
        get() {
            val map = HashMap<String, String>()
            map["billId"] = billId
            paymentId?.let { map["paymentId"] = it }
            amount?.let { map["amount"] = it }
            plaque?.let { map["plaque"] = it }
            inquiryId?.let { map["inquiryId"] = it }
            return map
        }
}
