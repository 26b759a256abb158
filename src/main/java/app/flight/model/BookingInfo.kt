package app.flight.model

import app.util.layout.PassengerType
import app.util.layout.TripType
import flight.Airport
import flight.PassengerInfo
import java.io.Serializable
import ub.SavedPassenger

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

    /** The passengers of one age group ([type] is a PassengerType value). */
    private fun passengersOf(type: String): ArrayList<PassengerInfo>? = when (type) {
        PassengerType.ADULT.value -> adults
        PassengerType.CHILD.value -> children
        PassengerType.INFANT.value -> infants
        else -> null
    }

    /** Puts [passenger] at [position] of its age group, keeping the group's type on it. */
    fun setPassenger(type: String, position: Int, passenger: PassengerInfo) {
        val list = passengersOf(type) ?: return
        if (position !in list.indices) return
        passenger.type = type
        list[position] = passenger
    }

    /** The passenger at [position] of an age group as a saved passenger, or null if there is none. */
    fun findSavedPassenger(type: String, position: Int): SavedPassenger? =
        passengersOf(type)?.getOrNull(position)?.let {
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
        }

    /** Sum of the prices of every age group on both legs; missing prices count as 0. */
    val totalPrice: Long
        get() = listOf(adultPrice, childPrice, infantPrice, returnAdultPrice, returnChildPrice, returnInfantPrice)
            .sumOf { it ?: 0L }
}
