/*
 * Both calls build a request from the data manager, run it on the io scheduler and hand the reply
 * to the view on the ui scheduler. Each subscription is added to the presenter's composite
 * disposable, so it is disposed together with the presenter's other requests. The view gets its
 * code from sendCode and then passes that code to changePassword.
 */
package resetpasspresenter

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import common.RefundResponse
import io.reactivex.disposables.CompositeDisposable
import resetpassview.ResetPassView

/**
 * Sets a new password for a phone number: a code is sent by SMS (`POST auth/password/forgot`), and
 * the code with the new password sets it (`PUT auth/password/change/token`).
 */
class ResetPassPresenter<V : ResetPassView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun sendCode(phone: String) {
        compositeDisposable.add(
            dataManager.forgotPassword(phone)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<RefundResponse>(view) {
                    // The reply is dropped on success, so the view is not told that the code went
                    // out. Failures go to ObserverWrapper along with the view it was given.
                    override fun onSuccess(t: RefundResponse?) {}
                })
        )
    }

    fun changePassword(phone: String, code: String, password: String) {
        // This is called before subscribing, so the view is in its started state before any reply
        // reaches it. sendCode has no such call.
        view?.onRequestStarted()
        compositeDisposable.add(
            dataManager.postPasswordChangeToken(phone, code, password)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<RefundResponse>(view) {
                    override fun onSuccess(t: RefundResponse?) {
                        // onRetry comes before onPasswordChanged. If the reply is null, the view
                        // gets null as the info.
                        view?.onRetry()
                        view?.onPasswordChanged(t?.info)
                    }
                })
        )
    }
}
