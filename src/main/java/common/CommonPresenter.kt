package common

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.payment.view.BasePresenter
import app.payment.view2.PaymentView
import io.reactivex.disposables.CompositeDisposable
import presenter.TransactionPresenter

/**
 * The presenter the DI container gives screens that only need the shared payment calls.
 */
class CommonPresenter(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<PaymentView>(dataManager, schedulerProvider, compositeDisposable), TransactionPresenter
