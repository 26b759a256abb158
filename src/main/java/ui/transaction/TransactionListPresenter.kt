/*
 * Declares presenter calls that load one type of transactions and delete a transaction, for
 * TransactionListView.
 */
package ui.transaction

import app.payment.view.PaymentView
import transactionlist.TransactionListView

interface TransactionListPresenter<V : TransactionListView> : PaymentView<V> {

    fun fetchTransactionsByType(transactionType: String)

    fun deleteTransaction(transactionId: String, transactionType: String, isDirect: Boolean)
}
