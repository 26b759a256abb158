/*
 * Context extension that builds the transaction list UI as a TransactionListViewImpl, passing both
 * callbacks through unchanged.
 */
package app.cart

import android.content.Context
import android.view.View

import ir.mimelin.android.data.model.api.transaction.Transaction

fun Context.createTransactionList(
    clickListener: (View, Transaction) -> Unit,
    showMoreClickListener: () -> Unit
): TransactionListView2 = TransactionListViewImpl(this, clickListener, showMoreClickListener)
