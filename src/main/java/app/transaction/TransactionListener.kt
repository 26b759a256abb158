/*
 * View contract that receives a loaded list of transactions and a single result aliased as
 * InternetView.
 */
package app.transaction

import billcart.MobileTopUpResponse as InternetView
import app.payment.view2.PaymentView
import ir.mimelin.android.data.model.api.transaction.Transaction

interface TransactionListener : PaymentView {
  fun onTransactionsLoaded(transactions: List<Transaction>)

  fun onResult(result: InternetView)
}
