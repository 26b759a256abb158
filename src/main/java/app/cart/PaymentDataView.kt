package app.cart

import splitties.views.dsl.core.Ui as BaseView
import wishlist.WishlistData

/**
 * Shows WishlistData and reports user actions to the listener as strings.
 */
interface PaymentDataView : BaseView {
    fun showData(data: WishlistData)
    fun setOnAction(listener: (action: String) -> Unit)
}
