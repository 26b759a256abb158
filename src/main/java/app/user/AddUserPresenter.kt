/*
 * Presenter for adding a user id. loadData runs the base loading and then fetches guide markup,
 * while addUser sends the id to the data manager. Both requests subscribe on the io scheduler,
 * deliver on the ui scheduler and are added to the shared composite disposable. Results reach the
 * view through ObserverWrapper subclasses, and every view call here is null-safe, since the view
 * may be gone.
 */
package app.user

import app.analytics.EventTracker
import app.analytics.SchedulerProvider
import markup.MarkupResponse as InquiryResult
import common.RefundResponse
import app.datamanager.DataManager
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import app.user.view.AddUserView
import ir.mimelin.android.Base
import ir.mimelin.android.R

class AddUserPresenter<V : AddUserView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    disposable: io.reactivex.disposables.CompositeDisposable
) :
    BasePresenter<V>(dataManager, schedulerProvider, disposable),
    AddUserContract<V> {

    /**
     * Requests markup under the fixed key idGuide. onRetry is called on every delivered result,
     * and guides are shown only when the result is non-null, successful and has data.
     */
    fun fetchGuide() {
        compositeDisposable.add(
            dataManager.getMarkupCall("idGuide")
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(
                    object :
                        ObserverWrapper<InquiryResult?>(view, false) {
                        override fun onSuccess(result: InquiryResult?) {
                            view?.onRetry()
                            if (result != null)
                                if (result.isSuccess && result.data != null) {
                                    view?.showGuides(result.data?.items!!)
                                }
                        }
                    }
                )
        )
    }

    override fun addUser(id: String) {
        // Outside server mode no request is made; onRetry is called and the view is asked to show
        // the must-login dialog.
        if (!dataManager.isServerMode()) {
            view?.onRetry()
            view?.showMustLoginDialog(true)
            return
        }

        // Tracking and onRequestStarted happen before the request, so they fire even if the call
        // later fails.
        EventTracker.trackCreateReferralId()
        view?.onRequestStarted()

        compositeDisposable.add(
            dataManager.putReferId(id)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(
                    object :
                        ObserverWrapper<RefundResponse?>(
                            view
                        ) {
                        // onRetry runs for any delivered result. On success the server's info text
                        // is shown, or the user_id_added string when info is null, and
                        // onUserIdAdded is passed to refreshUserInfo as its callback. A null or
                        // unsuccessful result shows nothing further.
                        override fun onSuccess(result: RefundResponse?) {
                            view?.onRetry()
                            if (result != null) {
                                if (result.isSuccess()) {
                                    view?.showMessageDefault(
                                        result.getInfo()
                                            ?: Base.get().getString(R.string.user_id_added)
                                    )
                                    refreshUserInfo {
                                        view?.onUserIdAdded(id)
                                    }
                                }
                            }
                        }
                    }
                )
        )
    }

    /**
     * Runs the base presenter's loading first, then starts the guide fetch.
     */
    override fun loadData() {
        super.loadData()
        fetchGuide()
    }
}
