package screen

import app.payment.view2.PaymentView

/**
 * Screen driven by app.password.PasswordPresenter: it shows the server's message, moves on to the
 * code entry once a code was sent, and closes when the password was set.
 */
interface PasswordScreen : PaymentView {
    fun showMessage2(message: String?) {
        if (message != null) showMessage(message)
    }

    fun closeScreen()

    fun navigateToVerify()
}
