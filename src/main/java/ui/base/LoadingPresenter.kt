/*
 * Presenter that checks with the data manager whether a normal or forced refresh is pending each
 * time a view is attached, and tells the view to refresh if so. It also passes progress visibility
 * to the data manager.
 */
package ui.base

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.payment.view2.PaymentView as MvpView
import app.payment.view.BasePresenter
import io.reactivex.disposables.CompositeDisposable

class LoadingPresenter<V : MvpView> constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), LoadingView<V> {
    fun refreshIfNeeded() {
        // Either flag alone is enough to trigger a refresh. When view is null, the safe call skips
        // the refresh silently.
        if (dataManager.isRefreshRequired() || dataManager.isForceRefreshRequired()) {
            view?.refresh()
        }
    }

    override fun attachView(view: V) {
        super.attachView(view)
        refreshIfNeeded()
    }

    // The stored flag follows isShow.
    override fun setProgressVisible(isShow: Boolean) {
        dataManager.setShown(isShow)
    }
}
