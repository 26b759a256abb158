/*
 * Submits a flight refund request on the io scheduler and observes it on the ui scheduler. It
 * tells the view when a refund response arrives. The subscription joins the shared composite
 * disposable.
 */
package app.refund.mvp

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import flight.RefundRequest
import common.RefundResponse

class RefundPresenter<V : RefundView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    RefundContract<V> {

    override fun requestRefund(refund: RefundRequest) {
        view?.showProgress()
        compositeDisposable.add(
            dataManager.postFlightRefund(refund)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<RefundResponse>(view, true, true) {
                    // A null result clears the progress state without reporting success. A
                    // non-null result reports success first and then clears progress.
                    override fun onSuccess(result: RefundResponse?) {
                        if (result != null) view?.onRefundSuccess()
                        view?.showNothing()
                    }
                })
        )
    }
}
