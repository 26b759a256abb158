package splashpresenter

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.payment.view.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import mvpview.SplashView
import presenter.Presenter

/**
 * Routes the splash screen: a signed-in user goes to the main screen; otherwise the onboarding is
 * shown once, and after it the sign-in.
 */
class SplashPresenter<V : SplashView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), Presenter<V> {

    override fun detachView() {
        release()
    }

    override fun onAnimationFinished() {
        val view = getView() ?: return
        when {
            dataManager.isServerMode() -> view.openMain()
            !dataManager.isOnboardingShown() -> view.openOnBoarding()
            else -> view.openAuth()
        }
    }
}
