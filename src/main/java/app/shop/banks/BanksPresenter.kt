/*
 * Loads the available banks for a BanksView. The DataManager request runs on the io scheduler and
 * its result arrives on the ui scheduler. The subscription is held in the shared
 * CompositeDisposable, so it is cleared with the presenter's other work.
 */
package app.shop.banks

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import moneytransfer.BankList
import io.reactivex.disposables.CompositeDisposable

class BanksPresenter<V : BanksView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BanksContract<V> {

    override fun loadBanks() {
        compositeDisposable.add(
            dataManager.getAvailableBanks()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<BankList>(view) {
                    override fun onSuccess(t: BankList?) {
                        val banks = t?.getBanks()
                        // A null response or a null bank list shows nothing, and the view is read
                        // again here, so a view that is gone by then is skipped.
                        if (banks != null) {
                            this@BanksPresenter.view?.showBanks(banks, t.getInfo())
                        }
                    }
                })
        )
    }
}
