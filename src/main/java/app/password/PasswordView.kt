/*
 * Presenter contract for PasswordScreen views that adds set-password, change-password, captcha and
 * phone-code requests to PaymentView.
 */
package app.password

import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
import app.payment.view.PaymentView
import screen.PasswordScreen

interface PasswordView<V : PasswordScreen> : PaymentView<V> {
    fun setPassword(setPasswordRequest: SetPasswordRequest)
    fun changePassword(currentPass: String, newPass: String)
    fun loadCaptcha()
    fun sendPhoneCode(phoneNumber: String)
}
