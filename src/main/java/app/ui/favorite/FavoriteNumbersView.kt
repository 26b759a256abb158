/*
 * Presenter contract for favorite numbers, extending PaymentView with a handler for delete clicks
 * that carry the list position.
 */
package app.ui.favorite

import phonenumber.PhoneNumber as UserPhoneNumber
import app.payment.view.PaymentView
import app.ui.numbers.FavoriteNumbersScreen

interface FavoriteNumbersView<V : FavoriteNumbersScreen> : PaymentView<V> {
    fun onDeleteClicked(userPhoneNumber: UserPhoneNumber, position: Int)
}
