/*
 * Context extensions that return an ItemListView2.DefaultRowView as a RowView and an ItemListView2
 * as a TransactionListView.
 */
package app.cart

import android.content.Context

fun Context.createTransactionAdapter(): ItemListView2.RowView {
    return ItemListView2.DefaultRowView(this)
}

fun Context.createChipView(): TransactionListView {
    return ItemListView2(this)
}
