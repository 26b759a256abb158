package profitdonation

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.mvp.MvpPresenter
import app.payment.view.BasePresenter
import app.payment.view2.PaymentView
import io.reactivex.disposables.CompositeDisposable

/**
 * The profit-donation screen's presenter: the shared payment calls, of which the screen uses the
 * help markups.
 */
class ProfitDonationPresenter(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<PaymentView>(dataManager, schedulerProvider, compositeDisposable), MvpPresenter<PaymentView>
