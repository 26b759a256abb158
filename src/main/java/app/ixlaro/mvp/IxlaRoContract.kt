/*
 * Declares presenter operations for buying a mobile internet package and for listing or deleting
 * recent package transactions.
 */
package app.ixlaro.mvp

import app.payment.view.PaymentView
import ir.mimelin.android.data.model.api.transaction.NetPackageTransactionRequest
import transactions.TransactionListView

interface IxlaRoContract<V : TransactionListView> : PaymentView<V> {
    fun purchasePackage(request: NetPackageTransactionRequest)
    fun loadLatestTransactions()
    fun deleteTransaction(transactionId: String)
}
