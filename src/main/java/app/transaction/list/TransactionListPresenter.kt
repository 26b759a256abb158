/*
 * Defines the transaction list presenter: load transactions, delete one by id, and load the
 * account summary.
 */
package app.transaction.list

import app.payment.view.PaymentView
import app.transaction.TransactionListener

interface TransactionListPresenter<V : TransactionListener> : PaymentView<V> {
    fun loadTransactions()
    fun deleteTransaction(transactionId: String)
    fun loadAccountSummary()
}
