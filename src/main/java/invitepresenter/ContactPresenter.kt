package invitepresenter

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.payment.view.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.ui.income.tabs.invitees.view.ContactView

/**
 * Presenter of the contact-picking screen; the screen's own work runs in its view model.
 */
class ContactPresenter<V : ContactView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable)
