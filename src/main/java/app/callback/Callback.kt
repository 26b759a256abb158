/*
 * Extends the payment view contract with a single action-handling hook.
 */
package app.callback

import app.payment.view2.PaymentView

interface Callback : PaymentView {
    fun handleAction()
}
