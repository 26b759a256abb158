package suggestions

import app.bill.model.UserBillInfo
import ir.mimelin.android.widget.CustomEditText
import phonenumber.PhoneNumber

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

/** Saved bills offered under the field (saved first, then recent): picking one puts its number in the field. */
fun CustomEditText.setSuggestionListBill(bills: ArrayList<SuggestedBill>, recentBills: ArrayList<SuggestedBill>) {
    val items = (bills + recentBills).mapTo(ArrayList()) { PhoneNumber(it.number, it.title, it.type) }
    setSuggestionListPhone(items, ArrayList(), null)
}
