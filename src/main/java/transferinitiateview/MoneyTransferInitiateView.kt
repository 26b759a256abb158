package transferinitiateview

import app.payment.view2.PaymentView
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import moneytransfer.BankList
import moneytransfer.MoneyTransferApi

/**
 * The card-to-card form as its presenter sees it: the saved cards, the banks that take transfers,
 * and the server's confirmation of an order.
 */
interface MoneyTransferInitiateView : PaymentView {
    fun onSavedCardsLoaded(saved: ArrayList<DebitCard>)
    fun setAvailableBanks(availableBanks: List<BankList.BankInfo>)
    fun showTransferConfirmation(moneyTransferInitiateResponseData: MoneyTransferApi.MoneyTransferInitiateData)
}
