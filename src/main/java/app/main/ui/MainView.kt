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
}
