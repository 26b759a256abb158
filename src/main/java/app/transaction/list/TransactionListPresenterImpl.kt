/*
 * Loads, deletes and summarizes transactions for a TransactionListener view. Each call runs its
 * request on the io scheduler, delivers on the ui scheduler and registers the subscription in the
 * shared CompositeDisposable. The load and the delete both keep only top-up transactions whose
 * top-up is not completed, and pass at most the first ten to onTransactionsLoaded. The summary
 * call hands a non-null response to onResult.
 */
package app.transaction.list

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import billcart.MobileTopUpResponse as InternetView
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import app.transaction.TransactionListener
import io.reactivex.disposables.CompositeDisposable
import phonenumber.TransactionListResponse

class TransactionListPresenterImpl<V : TransactionListener>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    TransactionListPresenter<V> {

    override fun loadTransactions() {
        compositeDisposable.add(
            dataManager.getShortcuts()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<TransactionListResponse>(view) {
                    override fun onSuccess(t: TransactionListResponse?) {
                        // If the response, its data or its transaction list is null, the chain
                        // stops and onTransactionsLoaded is not called.
                        t?.data?.transactions?.filter {
                            // A transaction with no info or no topUp fails the filter through the
                            // ?: false.
                            it.isTopUp() && it.info?.topUp?.let { topUp ->
                                !topUp.isCompleted()
                            } ?: false
                        }?.toCollection(ArrayList())?.let { transactions ->
                            if (transactions.isNotEmpty() && transactions.size >= 10) {
                                view?.onTransactionsLoaded(transactions.subList(0, 10))
                            } else {
                                view?.onTransactionsLoaded(transactions)
                            }
                        }
                    }

                    override fun onError(t: Throwable) {
                        // The wrapper's own error handling runs first. The view then gets onRetry
                        // and an empty list, so it still receives a result.
                        super.onError(t)
                        view?.onRetry()
                        view?.onTransactionsLoaded(emptyList())
                    }
                })
        )
    }

    override fun deleteTransaction(transactionId: String) {
        // onRequestStarted runs before the delete request is sent, whatever the outcome.
        view?.onRequestStarted()
        compositeDisposable.add(
            dataManager.deleteShortcut(transactionId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<TransactionListResponse>(view) {
                    override fun onSuccess(t: TransactionListResponse?) {
                        // onRetry is called on every successful delete, before the returned list
                        // is filtered and delivered.
                        view?.onRetry()
                        // This uses the same filter and ten-item cap as loadTransactions, applied
                        // to the list the delete call returns.
                        t?.data?.transactions?.filter {
                            it.isTopUp() && it.info?.topUp?.let { topUp ->
                                !topUp.isCompleted()
                            } ?: false
                        }?.toCollection(ArrayList())?.let { transactions ->
                            if (transactions.isNotEmpty() && transactions.size >= 10) {
                                view?.onTransactionsLoaded(transactions.subList(0, 10))
                            } else {
                                view?.onTransactionsLoaded(transactions)
                            }
                        }
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        view?.onRetry()
                        // The error's own message is shown when present; the Persian fallback text
                        // is used only when it is null.
                        view?.showMessage(t.message ?: "متاسفانه عملیات حذف انجام نشد، لطفا مجددا تلاش فرمایید")
                    }
                })
        )
    }

    override fun loadAccountSummary() {
        compositeDisposable.add(
            dataManager.getMobileTopUp()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<InternetView>(view) {
                    override fun onSuccess(t: InternetView?) {
                        // A null summary is dropped, and the view gets no call.
                        if (t != null) {
                            view?.onResult(t)
                        }
                    }
                })
        )
    }
}
