package app.flight.model

import app.util.layout.TripType
import flight.Airport
import flight.PassengerInfo
import java.io.Serializable

/**
 * A flight search and booking in progress: the route, the dates, the passengers, the chosen
 * flights with their prices and the booking id the server gave them.
 */
class BookingInfo : Serializable {
    var tripType: TripType = TripType.ONE_WAY
    var origin: Airport? = null
    var destination: Airport? = null
    var departureFlightDate: FlightDate? = null
    var returnFlightDate: FlightDate? = null
    var adults: ArrayList<PassengerInfo> = ArrayList()
    var children: ArrayList<PassengerInfo> = ArrayList()
    var infants: ArrayList<PassengerInfo> = ArrayList()
    var departureFlight: FlightLeg? = null
    var returnFlight: FlightLeg? = null
    var flightId: String? = null
    var returnFlightId: String? = null
    var bookingId: String? = null
    var adultPrice: Long? = null
    var childPrice: Long? = null
    var infantPrice: Long? = null
    var returnAdultPrice: Long? = null
    var returnChildPrice: Long? = null
    var returnInfantPrice: Long? = null

    /**
     * A travel day. date is the "yyyy-MM-dd" form the flight search takes.
     */
    class FlightDate : Serializable {
        var day: Int = 0
        var month: Int = 0
        var year: Int = 0

        fun setDate(day: Int, month: Int, year: Int) {
            this.day = day
            this.month = month
            this.year = year
        }

        val date: String
            get() = String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month, day)
    }
}
