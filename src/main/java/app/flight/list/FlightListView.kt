/*
 * Defines the flight list view, which receives departure and return legs with their page number
 * and can show loading.
 */
package app.flight.list

import app.flight.model.FlightLeg
import app.payment.view2.PaymentView

interface FlightListView : PaymentView {
    fun showFlights(departureFlights: ArrayList<FlightLeg>, returnFlights: ArrayList<FlightLeg>, page: Int)
    fun showLoading()
}
