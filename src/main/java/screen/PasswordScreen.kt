package screen

import app.payment.view2.PaymentView

/**
 * A screen that sets or changes the password (the view of app.password.PasswordPresenter).
 */
interface PasswordScreen : PaymentView {

    /** The server's message; none is shown when the server sends none. */
    fun showMessage2(message: String?) {
        if (message != null) showMessage(message)
    }

    /** The password was set or changed. */
    fun onPasswordChanged()

    /** The code was sent: the screen asks for it. */
    fun showVerifyCode()

    /** A screen with no captcha field shows none. */
    fun showCaptcha(captcha: String?) {}
}
