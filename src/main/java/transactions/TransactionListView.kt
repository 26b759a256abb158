package transactions

import app.payment.view2.PaymentView
import ir.mimelin.android.data.model.api.transaction.NetPackageTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import phonenumber.PhoneNumber

/**
 * The internet package screen as its presenter sees it: the numbers to choose from, the recent
 * package purchases, and the package bought.
 */
interface TransactionListView : PaymentView {
    fun showPackageOptions(phoneNumbers: ArrayList<PhoneNumber>, usedNumbers: ArrayList<PhoneNumber>, phone: String)
    fun showTransactions(transactions: List<Transaction>)
    fun onPackagePurchased(request: NetPackageTransactionRequest, transactionId: String?)
}
