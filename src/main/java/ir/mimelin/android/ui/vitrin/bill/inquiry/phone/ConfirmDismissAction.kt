/*
 * Runs the given action first, then dismisses the activity's confirm bottom sheet.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

internal class ConfirmDismissAction(
    private val action: () -> Unit,
    private val activity1: BillPhoneActivity
) : () -> Unit {

    override fun invoke() {
        action()
        BillPhoneActivity.getConfirmBottomSheet(activity1).dismiss()
    }
}
