package presenter

import app.payment.view.PaymentView
import preregister.PreRegisterView

/**
 * The phone-number screen's presenter contract.
 */
interface AuthPresenter<V : PreRegisterView> : PaymentView<V> {
    fun detachView()

    fun submitPhone(phone: String)

    fun continueWithPhone(phone: String)

    fun handleUnregisteredPhone(phone: String)
}
