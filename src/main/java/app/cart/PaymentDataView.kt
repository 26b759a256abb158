package app.cart

import splitties.views.dsl.core.Ui
import wishlist.WishlistData

/**
 * Shows WishlistData and reports user actions to the listener as strings.
 */
interface PaymentDataView : Ui {
    fun showData(data: WishlistData)
    fun setOnAction(listener: (action: String) -> Unit)
}
