package presenter

import app.mvp.MvpPresenter
import app.payment.view2.PaymentView

/**
 * The presenter a screen that pays or repeats transactions is given: the payment calls of
 * [MvpPresenter] for any payment view.
 */
interface TransactionPresenter : MvpPresenter<PaymentView> {
    fun onAttach(view: PaymentView) = attachView(view)
}
