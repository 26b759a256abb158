package preregister

import app.payment.view2.PaymentView
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse

/**
 * The phone-number screen of the sign-in: the replies to the number check, and the move on to
 * the code entry.
 */
interface PreRegisterView : PaymentView {
    fun onPreRegisterSuccess(preRegisterResponse: PreRegisterResponse?, phoneNumber: String)

    fun onSolsaRa(response: PreRegisterResponse?, phoneNumber: String)

    fun openVerifyScreen(phone: String)
}
