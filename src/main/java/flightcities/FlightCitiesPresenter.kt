package flightcities

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import flight.Airport
import io.reactivex.disposables.CompositeDisposable
import mvp.FlightCitiesMvpPresenter

/**
 * Presenter of the flight search form: keeps the searched airports as the recent picks that the
 * city list offers first.
 */
class FlightCitiesPresenter<V>(
    private val dataManager: DataManager,
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable
) : FlightCitiesMvpPresenter<V> {

    private var view: V? = null

    override fun onAttach(view: V) {
        this.view = view
    }

    override fun onDetach() {
        compositeDisposable.clear()
        view = null
    }

    override fun onViewPrepared() {}

    override fun onSearchClick(origin: Airport, destination: Airport) {
        dataManager.saveSelectedAirport(origin)
        dataManager.saveSelectedAirport(destination)
    }
}
