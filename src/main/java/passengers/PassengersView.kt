package passengers

import app.payment.view2.PaymentView
import flight.PassengerForm
import ub.SavedPassenger

/**
 * The passengers screen of a flight booking: the form each age group fills, and the passengers
 * the user saved before.
 */
interface PassengersView : PaymentView {
    fun onDataLoaded(data: PassengerForm.Data)

    fun setPassengers(passengers: ArrayList<SavedPassenger>)
}
