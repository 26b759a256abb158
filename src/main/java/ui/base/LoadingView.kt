/*
 * Payment view contract with one added call to show or hide progress.
 */
package ui.base

import app.payment.view2.PaymentView as MvpView
import app.payment.view.PaymentView

interface LoadingView<V : MvpView> : PaymentView<V> {
    fun setProgressVisible(isShow: Boolean)
}
