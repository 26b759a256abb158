/*
 * Contract for a list Ui with primary and secondary item lists, an add callback and a refresh
 * callback.
 */
package app.cart

import splitties.views.dsl.core.Ui

interface TransactionListView : Ui {
    fun setOnAddClickListener(callback: () -> Unit)
    fun setPrimaryItems(items: List<ItemListView2.ListItem.DataItem>)
    fun setSecondaryItems(items: List<ItemListView2.ListItem.DataItem>)
    fun setOnRefreshListener(callback: () -> Unit)
}
