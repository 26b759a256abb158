/*
 * Opens an add-credit bottom sheet when the view is clicked and starts a credit transaction from
 * the amount the user enters. The sheet is pre-filled from the user info in the fragment's view
 * model. Its payment callback builds an AddCreditRequest, hands it to the hosting MainActivity and
 * then closes the sheet.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import android.view.View

import ir.mimelin.android.data.model.api.transaction.AddCreditRequest
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.wallet.credit.AddCreditBottomSheet

class AddCreditClickListener(private val fragment: MainShowcaseFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        val addCreditBottomSheet = AddCreditBottomSheet(fragment.requireContext())
        // The stored credit is divided by 10 before it is shown, and it falls back to 0 when the
        // user info or its credit detail is absent.
        addCreditBottomSheet.currentCredit = ((fragment.mViewModel.getUserInfo().value?.creditDetail?.credit ?: 0) / 10).toString()
        addCreditBottomSheet.setActionDoneListener { fragment.onActionDone() }
        addCreditBottomSheet.setOnPaymentCallback {
            val activity = (fragment.requireActivity() as MainActivity)
            val inputtedAmount = addCreditBottomSheet.text
            val transactionRequest = AddCreditRequest()
            transactionRequest.amount = inputtedAmount
            activity.setTransactionRequest(transactionRequest)
            // The activity stores the request before its presenter starts the transaction, so the
            // request is already set when the transaction begins.
            activity.presenter.initTransaction(transactionRequest)
            // The sheet is dismissed only after the request has been handed off.
            addCreditBottomSheet.dismiss()
        }
        addCreditBottomSheet.show()
    }
}
