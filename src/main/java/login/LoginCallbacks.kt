/*
 * Declares the screen callbacks a phone-login flow invokes, on top of PaymentView.
 */
package login

import app.payment.view2.PaymentView

interface LoginCallbacks   : PaymentView {
    fun submitPhone(phone : String)
    fun dismiss()
    fun navigateBack()
}
