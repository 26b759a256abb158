package app.shop.banks

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import bank.BanksResponse
import ea.a_2

class BanksPresenter<V : BanksView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: a_2
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BanksContract<V> {

    override fun loadBanks() {
        compositeDisposable.c(
            dataManager.getBanks()
                .g(schedulerProvider.io())
                .s(object : ObserverWrapper<BanksResponse>(view) {
                    override fun onSuccess(t: BanksResponse?) {
                        val banks = t?.getBanks()
                        // A null response or null bank list is dropped without notifying the view.
                        if (banks != null) {
                            // Qualified so the presenter's view is used rather than a member of
                            // the anonymous observer.
                            this@BanksPresenter.view?.showBanks(banks, t.getInfo())
                        }
                    }
                })
        )
    }
}
