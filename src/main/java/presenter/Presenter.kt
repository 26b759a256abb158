package presenter

import app.payment.view.PaymentView
import mvpview.SplashView

/**
 * The splash screen's presenter contract: it is attached in onCreate, detached in onDestroy and
 * told when the splash animation has ended.
 */
interface Presenter<V : SplashView> : PaymentView<V> {
    fun detachView()

    fun onAnimationFinished()
}
