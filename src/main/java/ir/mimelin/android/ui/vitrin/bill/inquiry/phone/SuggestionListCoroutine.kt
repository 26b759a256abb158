/*
 * Fills the phone-number field with saved landline bills as suggestions and wires two actions on
 * that field. Deleting a suggestion first asks for confirmation, then sends DeleteSavedBill for
 * the matching bill through the view model. The add action opens AddBillActivity for saving a
 * landline bill. A null list leaves the field unchanged.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import inquiry.InquiryEvent
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity
import ir.mimelin.android.widget.CustomEditText
import phonenumber.PhoneNumber
import billsuggestion.BillSuggestions
import utils.withNumberTypes

internal class SuggestionListCoroutine(
    private val activity1: BillPhoneActivity
) {

    suspend operator fun invoke(bills: List<BillSuggestions.BillData>?) {
        if (bills != null) {
            BillPhoneActivity.getEtNumber(activity1).setLeftIcon(R.drawable.ic_mode_edit)

            BillPhoneActivity.getEtNumber(
                (activity1)
            ).setSuggestionListPhone(
                ArrayList(
                    bills.filter { it.info?.type == "landline" }.map {
                        // A missing phone or title becomes an empty string, so such bills still
                        // appear as suggestions.
                        PhoneNumber(
                            it.info?.phone.orEmpty(),
                            name = it.info?.title.orEmpty()
                        )
                    }.withNumberTypes()
                ),
                arrayListOf()
            ) { index, phoneNumber ->
                activity1.showDeleteConfirmation(
                    R.string.are_you_sure_delete,
                    phoneNumber.number,
                    R.string.ok
                ) {
                    // The index points into the landline-only list handed to the field, so the
                    // same filter is repeated to map it back. For example, with bills [mobile,
                    // landlineX, landlineY], index 1 selects landlineY.
                    val bill = bills.filter { it.info?.type == "landline" }[index]
                    // The send waits until the activity is resumed, and a bill with a null id is
                    // skipped.
                    activity1.lifecycleScope.launchWhenResumed {
                        if (bill.id != null)
                            BillPhoneActivity.getViewModelOf(activity1)
                                .intentFlow.send(
                                    InquiryEvent.DeleteSavedBill(
                                        bill.id
                                    )
                                )
                    }
                }
            }

            BillPhoneActivity.getEtNumber(
                (activity1)
            ).setMAddNumberListener(object : CustomEditText.AddNumberCallback {
                override fun onAddNumber() {
                    // Tags the field "save", then opens AddBillActivity with type "landline" and
                    // status "save" through the activity's launcher.
                    BillPhoneActivity.getEtNumber(activity1).setTag("save")
                    BillPhoneActivity.getAddBillLauncher(activity1).launch(Intent(activity1, AddBillActivity::class.java).apply {
                        putExtra("type", "landline")
                        putExtra("status", "save")
                    })
                }
            })
        }
    }
}
