package navProfile

import app.payment.view2.PaymentView
import phonenumber.BillData

/**
 * A profile screen driven by dagger.ProfilePresenter: it shows the stored user and phone number,
 * its loading state, and the server's message once an edit was saved.
 */
interface NavProfileView : PaymentView {
    fun showUserInfo(user: BillData?, userPhone: String)

    fun showLoading()

    fun hideLoading()

    fun showSuccess(message: String) = showMessage(message)
}
