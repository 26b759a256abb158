package mvp

import flight.Airport

/**
 * Presenter of the flight search form.
 */
interface FlightCitiesMvpPresenter<V> {
    fun onAttach(view: V)

    fun onDetach()

    /** The form is built and its listeners are set. */
    fun onViewPrepared()

    /** The search is sent with these airports; they become the recent picks. */
    fun onSearchClick(origin: Airport, destination: Airport)
}
