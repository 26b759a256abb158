/*
 * Extends the base payment view with a callback for a successful refund.
 */
package app.refund.mvp

import app.payment.view2.PaymentView as BaseView

interface RefundView : BaseView {
    fun onRefundSuccess()
}
