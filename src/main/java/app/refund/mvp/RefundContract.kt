/*
 * Declares the single presenter operation that submits a flight refund request.
 */
package app.refund.mvp

import app.payment.view.PaymentView
import flight.RefundRequest

interface RefundContract<V : RefundView> : PaymentView<V> {
    fun requestRefund(refundRequest: RefundRequest)

}
