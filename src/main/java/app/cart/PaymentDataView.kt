/*
 * Ui contract that displays a CartItem and reports action strings to a listener.
 */
package app.cart

import splitties.views.dsl.core.Ui
import wishlist.CartItem

interface PaymentDataView : Ui {
    fun showData(data: CartItem)
    fun setOnAction(listener: (action: String) -> Unit)
}
