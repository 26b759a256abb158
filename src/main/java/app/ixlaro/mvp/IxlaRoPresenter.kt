/*
 * Drives the mobile internet package screen: it buys a package, loads recent transactions and
 * deletes one. Each of these is a data manager call run on the io scheduler and observed on the ui
 * scheduler. Every subscription joins the shared composite disposable, so it is disposed along
 * with the presenter's other work. Loading and deleting both filter the returned list to package
 * purchases and cap it at ten before handing it to the view.
 */
package app.ixlaro.mvp

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.model.api.transaction.NetPackageTransactionRequest
import phonenumber.TransactionListResponse
import purchase.PurchaseResponse
import transactions.TransactionListView

class IxlaRoPresenter<V : TransactionListView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    IxlaRoContract<V> {
    /**
     * Shows progress before the request. A null operator is sent as an empty string, and the
     * number comes from the request's mobile.
     */
    override fun purchasePackage(request: NetPackageTransactionRequest) {
        view?.showProgress()
        // The purchase is only requested when the request carries a mobile number
        request.mobile?.number?.let { number ->
            compositeDisposable.add(
                dataManager.getMobileInternetPlans(
                    request.operator.orEmpty(),
                    request.simType,
                    number
                )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribeWith(object :
                        ObserverWrapper<PurchaseResponse>(view) {
                        // Clears the progress state on every success. The view only hears of the
                        // purchase when a result came back, and the transaction id it gets may
                        // still be null.
                        override fun onSuccess(result: PurchaseResponse?) {

                            view?.showNothing()
                            result?.let {
                                view?.onPackagePurchased(request, result.data?.transactionId)
                            }
                        }

                    })
            )
        }
    }


    /**
     * No progress is shown here. If the response, its data or its transaction list is null,
     * showTransactions is not called at all.
     */
    override fun loadLatestTransactions() {
        compositeDisposable.add(
            dataManager.getShortcuts()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<TransactionListResponse?>(view) {
                    override fun onSuccess(result: TransactionListResponse?) {
                        // Only package purchases are listed, at most ten of them
                        result?.data?.transactions?.filter { it.isMobileInternetPackage() }
                            ?.let {
                                // With 15 package transactions the first 10 are shown. With
                                // exactly 10, the sublist covers the whole list. With 4 or none,
                                // the list is passed as it is.
                                if (!it.isNullOrEmpty() && it.size >= 10)
                                    view?.showTransactions(it.subList(0, 10))
                                else
                                    view?.showTransactions(it)
                            }
                    }

                    // After the base observer's error handling, the view is given an empty list,
                    // so it still gets a list when loading fails.
                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        view?.showNothing()
                        view?.showTransactions(emptyList())
                    }
                })
        )
    }

    override fun deleteTransaction(transactionId: String) {
        view?.showProgress()
        compositeDisposable.add(
            dataManager.deleteShortcut(transactionId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<TransactionListResponse>(view) {
                    // The delete response carries a transaction list, which is filtered and capped
                    // at ten the same way as in loadLatestTransactions.
                    override fun onSuccess(result: TransactionListResponse?) {
                        view?.showNothing()
                        result?.data?.transactions?.filter { it.isMobileInternetPackage() }
                            ?.let {
                                if (!it.isNullOrEmpty() && it.size >= 10)
                                    view?.showTransactions(
                                        it.subList(
                                            0,
                                            10
                                        )
                                    )
                                else
                                    view?.showTransactions(it)
                            }
                    }

                    // Shows the error's own message, or the fixed fallback text when the throwable
                    // has none.
                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        view?.showNothing()
                        view?.showMessage(
                            throwable.message
                                ?: "متاسفانه عملیات حذف انجام نشد، لطفا مجددا تلاش فرمایید"
                        )

                    }
                })

        )
    }

    override fun loadData() {
        // Outside server mode the view gets no package options at all.
        if (!dataManager.isServerMode()) return
        val billData = dataManager.getUser()
        // A missing user gives an empty phone list, which is passed along with the used numbers
        // and the current phone.
        val listOfPhones = billData?.phoneNumbers ?: arrayListOf()
        view?.showPackageOptions(
            listOfPhones,
            dataManager.getUsedNumbers().numbers,
            dataManager.getPhone()
        )
    }
}
