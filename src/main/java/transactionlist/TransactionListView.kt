package transactionlist

import app.payment.view2.PaymentView
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * A list of recent payments of one type, as its presenter sees it: the list fetched (to filter and
 * show), and the list that remains after a delete.
 */
interface TransactionListView : PaymentView {
    /** The transactions that remain after a delete. */
    fun showTransactions(transactions: List<Transaction>)

    /** The transactions of the type asked for, freshly fetched. */
    fun showFilteredTransactions(transactions: List<Transaction>)
}
