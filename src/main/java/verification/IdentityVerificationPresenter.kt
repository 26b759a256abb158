/*
 * Extends PaymentView with one operation that submits an identity verification request for a view
 * of type V.
 */
package verification

import app.payment.view.PaymentView
import identity.IdentityVerificationView
import ir.mimelin.android.data.model.api.user.IdentityVerificationRequest

interface IdentityVerificationPresenter<V : IdentityVerificationView> : PaymentView<V> {
    fun submitVerification(verificationRequest: IdentityVerificationRequest)
}
