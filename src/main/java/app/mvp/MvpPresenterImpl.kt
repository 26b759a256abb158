/*
 * Concrete presenter that passes its data manager, scheduler provider and disposable container to
 * BasePresenter and fulfils MvpPresenter with that inherited behavior.
 */
package app.mvp

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.payment.view.BasePresenter
import io.reactivex.disposables.CompositeDisposable

class MvpPresenterImpl<V : app.payment.view2.PaymentView>(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), MvpPresenter<V> {

    /**
     * Only delegates to BasePresenter and adds no behavior of its own.
     */
    override fun loadData() {
        super.loadData()
    }
}
