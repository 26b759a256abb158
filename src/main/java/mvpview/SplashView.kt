package mvpview

import app.payment.view2.PaymentView

/**
 * The splash screen's routes: the presenter picks one when the splash animation ends.
 */
interface SplashView : PaymentView {
    fun openAuth()

    fun openOnBoarding()

    fun openMain()
}
