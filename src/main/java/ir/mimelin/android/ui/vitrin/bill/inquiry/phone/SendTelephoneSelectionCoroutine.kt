/*
 * Sends a DeleteSavedBill event with the bill's id into the view model's intentFlow; a bill
 * without an id sends nothing.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import inquiry.InquiryEvent
import billsuggestion.BillSuggestions

internal class SendTelephoneSelectionCoroutine(
    private val bill: BillSuggestions.BillData,
    private val activity1: BillPhoneActivity
) {

    suspend operator fun invoke() {
        if (bill.id != null)
            BillPhoneActivity.getViewModelOf(activity1)
                .intentFlow.send(
                    InquiryEvent.DeleteSavedBill(
                        bill.id
                    )
                )
    }
}
