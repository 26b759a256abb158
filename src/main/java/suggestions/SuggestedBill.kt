package suggestions

import app.bill.model.UserBillInfo

/**
 * A saved bill offered under a bill field: its kind, its saved item's id, its name and the bill it
 * holds ([bills]). [number] is what picking it puts in the field.
 */
data class SuggestedBill(
    val bills: UserBillInfo? = null,
    val type: String? = null,
    val id: String = "",
    val title: String = ""
) {
    val number: String
        get() = bills?.water?.billId
            ?: bills?.electricity?.billIdOrNumber
            ?: bills?.gasSubscriptionCode?.subscriptionCode
            ?: bills?.gasBillId?.billId
            ?: ""
}
