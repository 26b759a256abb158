/*
 * Adds to the shared base presenter one slot for the user's profile: setProfile stores it, callers
 * read it through profile, and null means no profile has been set.
 */
package mainpresenter

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.main.ui.MainView
import app.payment.view.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import tc.ProfileResponse

/**
 * The main screen's presenter; the application hands it the profile it preloads.
 */
class MainPresenter<V : MainView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    var profile: ProfileResponse? = null
        /**
         * The private setter makes setProfile the only way to write the profile from outside.
         */
        private set

    fun setProfile(profileResponse: ProfileResponse?) {
        profile = profileResponse
    }
}
