/*
 * Defines the flight list presenter: search flights for a booking, starting at page 0 by default,
 * or refresh.
 */
package app.flight.list

import app.flight.model.BookingInfo
import app.payment.view.PaymentView

interface FlightListPresenter<V : FlightListView> : PaymentView<V> {
    fun getAllFlights(info: BookingInfo, page: Int = 0)
    fun refreshFlights()
}
