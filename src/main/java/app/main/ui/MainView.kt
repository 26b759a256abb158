package app.main.ui

import app.payment.view2.PaymentView
import model.ButtonLabels
import phonenumber.BillData
import ui.base.viewmodel.Navigator2

/**
 * Contract for the main screen. It also takes on the payment view and navigator contracts.
 */
interface MainView : PaymentView, Navigator2 {
    fun showLoading()

    fun showOrderResult(result: ButtonLabels)

    fun showErrorMessage(text: Int)

    fun registerUser(userPhone: String, name: String)

    fun refreshHome()

    fun showToast(text: Int)

    fun showUserProfile(user: BillData)

    fun showPaymentResult(result: ButtonLabels)

    /** The signed-in user is another one than before. */
    fun onUserChanged()

    /** Shows the number of unread messages. */
    fun showUnreadCount(count: Int)

    /** Closes what the main screen has open over it (sheets, dialogs). */
    fun dismiss()

    /** Opens a page of the app in the given language. */
    fun openPage(page: String, language: String)
}
