/*
 * Fetches the user's invitees on a background thread and hands the groups to the view, but asks
 * for login first when not in server mode. Calls run in a main-thread scope that release cancels.
 */
package subcategoriespresenter

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.payment.view.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import subcategoriesview.SubcategoriesView

/**
 * Loads the user's invitees (GET user/invitees) for the invitees screen.
 */
class SubcategoriesPresenter<V : SubcategoriesView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun loadInvitees() {
        // Without server mode no request is made, and the view shows the login dialog instead.
        if (!dataManager.isServerMode()) {
            getView()?.showMustLoginDialog(true)
            return
        }
        getView()?.onRequestStarted()
        scope.launch {
            val result = try {
                // The call runs on the IO dispatcher and resumes on Main, where the view is
                // touched.
                withContext(Dispatchers.IO) { dataManager.getInvitees() }
            } catch (e: Exception) {
                getView()?.onRetry()
                getView()?.showErrorMessage(e.message ?: "")
                return@launch
            }
            getView()?.onRetry()
            // A null reply or a missing list shows no groups.
            getView()?.showInvitees(result?.data?.invitees ?: emptyList())
        }
    }

    override fun release() {
        scope.cancel()
        super.release()
    }
}
