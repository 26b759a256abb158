/*
 * Drives the card-to-card form through dataManager. The bank list and the transfer confirmation
 * are network calls that run on the io scheduler and report on the ui scheduler. Saved cards are
 * read and inserted directly, on the calling thread. Each Rx subscription is added to the shared
 * compositeDisposable. confirmTransfer marks the view busy with onRequestStarted before it
 * subscribes, and on a reply it calls showNothing before checking the success flag.
 */
package transferinitiatepresenter

import analytics.Analytics
import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.mvp.MvpPresenter
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import moneytransfer.BankList
import moneytransfer.MoneyTransferApi
import moneytransfer.MoneyTransferConfirmRequest
import transferinitiateview.MoneyTransferInitiateView

/**
 * Card-to-card order: loads the banks that take transfers and the saved cards, saves a card, and
 * sends the order for the server to confirm before the transfer starts.
 */
class MoneyTransferInitiatePresenter<V : MoneyTransferInitiateView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), MvpPresenter<V> {

    fun loadBankList() {
        // The wrapper is built with hideLoading = false. A null reply or a null bank list leaves
        // the view untouched, so setAvailableBanks runs only with a real list.
        compositeDisposable.add(
            dataManager.getAllBanksWithStatus()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<BankList>(getView(), hideLoading = false) {
                    override fun onSuccess(result: BankList?) {
                        result?.getBanks()?.let { getView()?.setAvailableBanks(it) }
                    }
                })
        )
    }

    /**
     * Reloads the saved cards from the device.
     */
    override fun refresh() {
        // The stored cards are copied into a new ArrayList because onSavedCardsLoaded takes that
        // type; this read does not go through the schedulers.
        getView()?.onSavedCardsLoaded(ArrayList(dataManager.getDebitCards()))
    }

    fun saveCard(card: DebitCard) {
        // Nothing reaches the view here; refresh is what passes saved cards to onSavedCardsLoaded.
        dataManager.insertDebitCard(card)
    }

    fun confirmTransfer(request: MoneyTransferConfirmRequest) {
        getView()?.onRequestStarted()
        // The session id falls back to an empty string when Analytics has none. Only the source
        // card, destination card and amount are copied into the request body.
        compositeDisposable.add(
            dataManager.postTransactionSecret(
                Analytics.Session.getId() ?: "",
                MoneyTransferConfirmRequest.Body(request.sourceCard, request.destinationCard, request.amount)
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<MoneyTransferApi>(getView()) {
                    override fun onSuccess(result: MoneyTransferApi?) {
                        getView()?.showNothing()
                        // A null reply, or one whose isSuccess is false, takes the else branch.
                        // There a null info shows nothing, so the view is left idle after
                        // showNothing.
                        if (result != null && result.isSuccess) {
                            result.data?.let { getView()?.showTransferConfirmation(it) }
                        } else {
                            result?.info?.let { getView()?.showMessage(it) }
                        }
                    }
                })
        )
    }

    fun detach() {
        release()
    }
}
