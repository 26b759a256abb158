/*
 * Extends the payment view contract with a callback that receives a submitted phone number.
 */
package app.auth.api

import app.payment.view2.PaymentView

interface PhoneInputView : PaymentView {
    fun submitPhone(userPhone: String)
}
