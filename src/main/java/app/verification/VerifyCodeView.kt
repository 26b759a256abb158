package app.verification

import app.payment.view2.PaymentView

/**
 * The identity-code screen as its presenter sees it: told when the code was accepted (with the
 * server's message) and when a new code was sent.
 */
interface VerifyCodeView : PaymentView {
    fun navigateToResult(info: String?)

    fun onSmsSent()
}
