/*
 * Loads and deletes transactions for a TransactionListView, running each DataManager call on the
 * io scheduler, observing on the ui scheduler and keeping the subscription in compositeDisposable.
 * Fetching goes through getShortcuts and TypeFilterObserver, which passes on only the transactions
 * whose type matches. Deleting calls deleteShortcut, then filters the returned list by type and by
 * the topUp isDirect flag before showing it. Errors go to ObserverWrapper first, and then the
 * view's onRetry is called.
 */
package ui.transaction

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import ir.mimelin.android.data.model.api.transaction.Transaction
import java.util.ArrayList
import phonenumber.TransactionListResponse
import transactionlist.TransactionListView

class TransactionListPresenterImpl<V : TransactionListView>(dataManager: DataManager,
                                                            schedulerProvider: SchedulerProvider,
                                                            compositeDisposable: io.reactivex.disposables.CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), TransactionListPresenter<V> {
    override fun fetchTransactionsByType(transactionType: String) {
        compositeDisposable.add(
            dataManager.getShortcuts()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(TypeFilterObserver(transactionType, view)))
    }

    override fun deleteTransaction(transactionId: String, transactionType: String, isDirect: Boolean) {
        // This onRequestStarted is paired with the onRetry calls in both onSuccess and onError.
        view?.onRequestStarted()
        compositeDisposable.add(
            dataManager.deleteShortcut(transactionId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<TransactionListResponse>(view) {
                    override fun onSuccess(transactionList: TransactionListResponse?) {

                        view?.onRetry()

                        val list = ArrayList<Transaction>()
                        val data = transactionList?.data
                        // A response without data skips showTransactions, so the view keeps its
                        // old list; onRetry has already run.
                        if (data != null) {
                            for (transaction in data.transactions.orEmpty()) {
                                // Transactions without a payment method are kept whatever isDirect is
                                val temp = transaction.info?.topUp
                                // For example, with isDirect true, a transaction whose
                                // topUp.isDirect is false is skipped even if its type matches.
                                if (temp != null && temp.isDirect != isDirect) {
                                    continue
                                }

                                if (transaction.transactionType == transactionType) {
                                    list.add(transaction)
                                }
                            }
                            // Called even when no transaction matched, which gives the view an
                            // empty list.
                            view?.showTransactions(list)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view?.onRetry()
                        // Falls back to a fixed localized message when the error has no message.
                        view?.showMessage(
                            e.message
                                ?: "متاسفانه حذف انجام نشد، لطفا مجددا تلاش فرمایید"
                        )
                    }

                }))
    }

    /**
     * Observer that keeps only the fetched transactions of the given type.
     */
    inner class TypeFilterObserver(private val transactionType: String,
                                   listView: TransactionListView?) : ObserverWrapper<TransactionListResponse>(listView) {
        override fun onSuccess(response: TransactionListResponse?) {
            val transactions = response?.data?.transactions
            // A null response, data or list shows nothing, while an empty list still shows an
            // empty result.
            if (transactions != null) {
                val filteredTransactions = ArrayList<Transaction>()

                for (tr in transactions) {
                    if (tr.transactionType == transactionType) {
                        filteredTransactions.add(tr)
                    }
                }
                // Uses the outer presenter's view; the view passed to the constructor only goes to
                // ObserverWrapper.
                this@TransactionListPresenterImpl.view?.showFilteredTransactions(filteredTransactions)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            this@TransactionListPresenterImpl.view?.onRetry()
        }
    }
}
