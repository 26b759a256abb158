/*
 * Payment-view presenter contract adding code verification and resending the code.
 */
package app.verification

import app.payment.view.PaymentView

interface VerifyCodePresenter<V: VerifyCodeView>: PaymentView<V> {
  fun verifyCode(code: String)
  fun resendCode()
}
