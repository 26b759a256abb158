package login

import app.payment.view2.PaymentView

/**
 * The code-entry screen of the sign-in: told when a code was sent and when the user is signed in.
 */
interface LoginView : PaymentView {
    fun onAuthStateChanged()

    fun onSmsSent()

    fun resetTimer()

    fun showResendSms()
}
