package moneytransferpresenter

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.mvp.MvpPresenter
import app.payment.view.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import moneytransferview.MoneyTransferView

/**
 * The card-to-card screen's presenter: the transfer itself goes through the payment calls it
 * inherits (order, then the bank's in-app payment).
 */
class MoneyTransferPresenter<V : MoneyTransferView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), MvpPresenter<V>
