package app.ui.numbers

import app.payment.view2.PaymentView
import phonenumber.PhoneNumber

/**
 * The screen of the user's favorite and recently used numbers, as FavoriteNumbersPresenter
 * drives it.
 */
interface FavoriteNumbersScreen : PaymentView {
    /** The favorite numbers, the recently used ones and the user's own phone number. */
    fun showNumbers(favoriteNumbers: ArrayList<PhoneNumber>, usedNumbers: ArrayList<PhoneNumber>, phone: String)

    /** The favorite number at [position] was deleted on the server. */
    fun onNumberDeleted(position: Int)

    /** The used number at [position] was removed from the device. */
    fun removeItem(position: Int)
}
