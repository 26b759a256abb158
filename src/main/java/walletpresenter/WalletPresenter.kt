package walletpresenter

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import phonenumber.WalletResponse
import walletview.WalletView

/**
 * The wallet screen's presenter: the user's credit comes with the user info (refreshUserInfo), the
 * credit history a page at a time.
 */
class WalletPresenter<V : WalletView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** Loads page [page] (from 0) of the credit history; the view gets it with its page number. */
    fun loadCredits(page: Int) {
        compositeDisposable.add(dataManager.getWalletDetails(page)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ObserverWrapper<WalletResponse>(getView()) {
                override fun onSuccess(data: WalletResponse?) {
                    getView()?.showCreditPage(page, data?.data?.credits ?: ArrayList())
                }
            }))
    }
}
