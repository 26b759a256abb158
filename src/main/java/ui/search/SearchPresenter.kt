/*
 * Loads airports for a SearchView2 through the data manager on the io scheduler and delivers the
 * results on the ui scheduler, keeping each subscription in the shared compositeDisposable.
 * loadData starts a search and also shows the stored selections.
 */
package ui.search

import flight.AirportResponse
import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.network.ObserverWrapper
import app.payment.view.BasePresenter

open class SearchPresenter<V : SearchView2>(dataManager: DataManager,
                                       schedulerProvider: SchedulerProvider,
                                       compositeDisposable: io.reactivex.disposables.CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), SearchMvpPresenter<V> {


    override fun loadData() {
        // Sends a one-space query as the first search; the stored selection is read right after,
        // without waiting for that result.
        searchAirports(" ")
        val r = dataManager.getSelectedAirports()
        // The recent list is shown only when it holds at least one item.
        if (!r.isEmpty())
        view?.showLastSelected(r)
    }

    fun searchAirports(searchValue: String) {


        // onRequestStarted() is called before the request, and onRetry() runs once a response arrives,
        // whatever it holds.
        view?.onRequestStarted()
        compositeDisposable.add(
            dataManager.searchAirportByName(searchValue)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<AirportResponse>(view) {
                    override fun onSuccess(airports: AirportResponse?) {
                        view?.onRetry()
                        if (airports != null && airports.isSuccess() && airports.data != null) {
                            view?.showAirports(airports.data?.airports!!)
                        }
                    }
                }))
    }


}
