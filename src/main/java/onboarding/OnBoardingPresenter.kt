package onboarding

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import io.reactivex.disposables.CompositeDisposable

/**
 * Keeps the onboarding's one state: once it has been shown, the splash screen goes straight to the
 * sign-in.
 */
class OnBoardingPresenter<V>(
    val dataManager: DataManager,
    val schedulerProvider: SchedulerProvider,
    val compositeDisposable: CompositeDisposable
) {
    fun onOnBoardingShown() {
        dataManager.setOnboardingShown(true)
    }

    fun release() {
        compositeDisposable.dispose()
    }
}
