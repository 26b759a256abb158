/*
 * The user's invite ids are requested from the data manager on the io scheduler and delivered to
 * the view on the ui scheduler. The subscription is added to the composite disposable so it can be
 * disposed with the presenter's other work.
 */
package invitepresenter

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.ui.income.tabs.invitees.view.SendInvitationView
import phonenumber.InviteesResponse

/**
 * Presenter of the send-invitation screen: loads the user's invite ids (with their owners' names)
 * for the id picker.
 */
class SendInvitationPresenter<V : SendInvitationView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    override fun loadData() {
        super.loadData()
        // The view is told the request started before the call goes out. getView() may be null,
        // and then nothing is shown.
        getView()?.onRequestStarted()
        compositeDisposable.add(
            dataManager.getMyReferIds()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<InviteesResponse>(getView()) {
                    override fun onSuccess(response: InviteesResponse?) {
                        this@SendInvitationPresenter.getView()?.onRetry()
                        // A null response or missing data becomes an empty list, so the picker is
                        // always handed a list.
                        this@SendInvitationPresenter.getView()?.showInviteeIds(response?.data?.invitees ?: arrayListOf())
                    }
                })
        )
    }
}
