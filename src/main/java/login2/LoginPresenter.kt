/*
 * Declares presenter calls to request an OTP and verify the code.
 */
package login2

import app.payment.view.PaymentView
import login.LoginView

interface LoginPresenter<V : LoginView> : PaymentView<V> {

    fun requestOtp(phoneNumber: String)

    fun verifyOtp(phoneNumber: String, verifyCode: String)
}
