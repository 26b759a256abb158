/*
 * Loading first runs the base presenter's loadData, then fetches the markup set named "idGuide"
 * and hands its items to the attached view.
 */
package myidspresenter

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import markup.MarkupResponse
import myidsview.MyIdsView

/**
 * Presenter of the invite-ids screen: loads the guide for making an invite id and hands its
 * markups to the view.
 */
class MyIdsPresenter<V : MyIdsView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    override fun loadData() {
        super.loadData()
        // The request runs on the io scheduler and reports on the ui one; the composite holds it
        // so it is disposed with the presenter's other calls.
        compositeDisposable.add(
            dataManager.getMarkupCall("idGuide")
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<MarkupResponse>(getView(), hideLoading = false) {
                    override fun onSuccess(response: MarkupResponse?) {
                        // Nothing reaches the view if the response, its data or its items are
                        // null, or if no view is attached.
                        response?.data?.items?.let { this@MyIdsPresenter.getView()?.setMarkups(it) }
                    }
                })
        )
    }
}
