/*
 * Presenter contract that adds nothing to PaymentView; its view type is bounded by the view2
 * PaymentView.
 */
package app.mvp

import app.payment.view.PaymentView

interface MvpPresenter<V : app.payment.view2.PaymentView> : PaymentView<V>
