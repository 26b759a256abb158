/*
 * loadPassengers starts two requests at the same time, each subscribed on the io scheduler and
 * observed on the ui scheduler, and both are added to compositeDisposable so that disposing it
 * drops them together. The reservation reply fills the view's per-age-group forms. The user info
 * reply is turned into SavedPassenger entries. Neither result waits for the other, so onDataLoaded
 * and setPassengers may reach the view in either order. updatePassengers has no request of its own
 * and goes through the inherited bookFlight.
 */
package passengers

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.flight.model.BookingInfo
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import billsuggestion.BillSuggestions
import flight.BookingRequest
import flight.PassengerForm
import io.reactivex.disposables.CompositeDisposable
import ub.SavedPassenger

/**
 * Presenter of the passengers screen: reserves the chosen flights (which returns the passenger
 * form of each age group), loads the saved passengers, and books the flight with the filled
 * passengers.
 */
class PassengersPresenter<V : PassengersView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** The booking whose passengers are filled; set before loadPassengers. */
    var bookingInfo: BookingInfo? = null

    /**
     * bookingInfo must be assigned first, or the call returns without showing progress or sending
     * anything.
     */
    fun loadPassengers() {
        val info = bookingInfo ?: return
        // The counts are the sizes of the three passenger lists, sent as strings. Two adults, one
        // child and no infants give "2", "1" and "0". flightId may be mapped to null when the
        // departure flight or its id is missing.
        val form = hashMapOf<String?, String?>(
            "flightId" to info.departureFlight?.id,
            "adult" to info.adults.size.toString(),
            "child" to info.children.size.toString(),
            "infant" to info.infants.size.toString()
        )
        // These keys are added only when their values are present, so a one-way booking sends no
        // returnFlightId key at all rather than a null one.
        info.returnFlight?.id?.let { form["returnFlightId"] = it }
        info.bookingId?.let { form["bookingId"] = it }
        // Called once, before either request is subscribed.
        getView()?.onRequestStarted()
        compositeDisposable.add(
            dataManager.postFlightReserve(form)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<PassengerForm>(getView()) {
                    // showNothing runs on every successful reply, even when the result or its data
                    // is null. onDataLoaded runs only when data is non-null.
                    override fun onSuccess(result: PassengerForm?) {
                        getView()?.showNothing()
                        result?.data?.let { getView()?.onDataLoaded(it) }
                    }
                })
        )
        // This observer is built with showError = false, unlike the reservation observer.
        compositeDisposable.add(
            dataManager.getMyInformationCall()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<BillSuggestions>(getView(), showError = false) {
                    override fun onSuccess(result: BillSuggestions?) {
                        // Entries without info are skipped. A null result or a null passenger list
                        // still reaches the view as an empty list.
                        val saved = ArrayList<SavedPassenger>()
                        result?.data?.passengers?.forEach { data ->
                            data.info?.let {
                                // Copies the eleven fields one for one from the info object into
                                // the screen's own passenger type.
                                saved.add(
                                    SavedPassenger(
                                        firstName = it.firstName,
                                        lastName = it.lastName,
                                        birthDate = it.birthDate,
                                        gender = it.gender,
                                        nationalCode = it.nationalCode,
                                        title = it.title,
                                        passportNumber = it.passportNumber,
                                        passportExpiry = it.passportExpiry,
                                        nationality = it.nationality,
                                        genderCode = it.genderCode,
                                        mobile = it.mobile
                                    )
                                )
                            }
                        }
                        // Runs on every success, so the view's list is replaced even when it is
                        // empty.
                        getView()?.setPassengers(saved)
                    }
                })
        )
    }

    /** Sends the booking's passengers again; the server keeps the latest list of the booking. */
    fun updatePassengers(request: BookingRequest, info: BookingInfo) {
        // Passes the same request and info to the inherited bookFlight unchanged.
        bookFlight(request, info)
    }
}
