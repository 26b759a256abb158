/*
 * Contract for a UI that displays a given list of transactions.
 */
package app.cart

import splitties.views.dsl.core.Ui

import ir.mimelin.android.data.model.api.transaction.Transaction

interface TransactionListView2 : Ui {
    fun showTransactions(transactionList: List<Transaction>)
}
