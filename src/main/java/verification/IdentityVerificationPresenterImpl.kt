/*
 * Sends an identity verification request on the io scheduler and reports back on the ui scheduler.
 * The view is told the request started and the event is tracked. The response then reaches
 * showResult on success, or null reaches it on error. The subscription joins compositeDisposable,
 * so disposing that drops the reply.
 */
package verification

import app.payment.view.BasePresenter
import app.datamanager.DataManager
import identity.IdentityVerificationView
import ir.mimelin.android.data.model.api.user.IdentityVerificationRequest
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import app.network.ObserverWrapper
import app.analytics.EventTracker
import app.analytics.SchedulerProvider

class IdentityVerificationPresenterImpl<V : IdentityVerificationView>(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: io.reactivex.disposables.CompositeDisposable) :
    BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), IdentityVerificationPresenter<V> {

    override fun submitVerification(verificationRequest: IdentityVerificationRequest) {
        // onRequestStarted and the tracking event run before the request is sent, whatever its outcome.
        view?.onRequestStarted()
        EventTracker.trackAuthentication()
        // Only the requestBody of the request is sent.
        compositeDisposable.add(dataManager.updateIdentityVerification(verificationRequest.requestBody)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ObserverWrapper<IdentityVerificationResponse>(view) {
                override fun onSuccess(result: IdentityVerificationResponse?) {
                    view?.onRetry()
                    view?.showResult(result)
                }

                override fun onError(t: Throwable) {
                    // The wrapper's own error handling runs first, and showResult then gets null
                    // so the view sees a result with no data.
                    super.onError(t)
                    view?.showResult(null)
                }
            })
        )
    }
}
