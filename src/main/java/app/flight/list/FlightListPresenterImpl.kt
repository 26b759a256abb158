/*
 * Runs a flight search for a booking and hands the results to the attached FlightListView. Both
 * entry points first check server mode; if it is off, they ask the view for the login dialog and
 * stop. Otherwise getAllFlights flattens the booking into passenger counts, airport codes and
 * dates. It runs the search on the io scheduler and delivers the result on the ui scheduler. The
 * subscription is kept in the shared CompositeDisposable.
 */
package app.flight.list

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.flight.model.BookingInfo
import flight.FlightSearchResponse
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import app.util.layout.TripType
import io.reactivex.disposables.CompositeDisposable

class FlightListPresenterImpl<V : FlightListView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), FlightListPresenter<V> {

    override fun loadData() {
    }

    override fun getAllFlights(info: BookingInfo, page: Int) {
        if (!dataManager.isServerMode()) {
            view?.showMustLoginDialog(false)
            return
        }

        val adultCount = info.adults.size
        val childrenCount = info.children.size
        val infantsCount = info.infants.size
        val ticketType = info.tripType.value
        // A missing origin, destination or departure date is sent as an empty string, never as
        // null.
        val originAirportCode = info.origin?.code ?: ""
        val destinationAirportCode = info.destination?.code ?: ""
        val departureDate = info.departureFlightDate?.date ?: ""
        // One-way trips always send "-" as the return date. For any other trip type, a missing
        // return date becomes an empty string.
        val returnDate = if (info.tripType == TripType.ONE_WAY) "-" else info.returnFlightDate?.date ?: ""

        compositeDisposable.add(
            dataManager.searchFlights(ticketType, adultCount, childrenCount, infantsCount, originAirportCode, destinationAirportCode, departureDate, returnDate)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<FlightSearchResponse>(view) {
                    override fun onSuccess(result: FlightSearchResponse?) {
                        // A failed response, or one with no data, triggers onRetry. Null leg lists
                        // become empty lists, and the page argument is passed through unchanged so
                        // the view knows which page arrived.
                        if (result?.isSuccess() == true && result.data != null) {
                            view?.showFlights(result.data?.departureFlights ?: arrayListOf(), result.data?.returnFlights ?: arrayListOf(), page)
                        } else
                            view?.onRetry()
                    }
                })
        )
    }

    override fun refreshFlights() {
        if (!dataManager.isServerMode()) {
            view?.showMustLoginDialog(true)
            return
        }
        // Refresh only shows loading here and sends no request itself.
        view?.showLoading()
    }
}
