package identity

import app.payment.view2.PaymentView
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse

/**
 * The identity-verification screen: shown the server's answer, or null when the request failed.
 */
interface IdentityVerificationView : PaymentView {
    fun showResult(result: IdentityVerificationResponse?)
}
