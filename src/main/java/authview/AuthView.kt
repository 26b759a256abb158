package authview

import app.payment.view2.PaymentView

/**
 * The sign-in host screen, as its presenter (ui.base.LoadingPresenter) sees it.
 */
interface AuthView : PaymentView
