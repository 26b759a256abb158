package flights

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.R
import java.io.Serializable

/**
 * A flight offered by a flight search: airline and aircraft, the two airports, the times, the
 * fares per passenger kind and the seats left ([capacity]). [isOutbound] and [isReturn] tell the
 * leg of a round trip.
 */
data class Flight(
    @SerializedName("flightNumber") val flightNumber: String? = null,
    @SerializedName("airline") val airline: Airline? = null,
    @SerializedName("aircraft") val aircraft: Aircraft? = null,
    @SerializedName("flightInfo") val flightInfo: FlightInfo? = null,
    @SerializedName("origin") val origin: Airport? = null,
    @SerializedName("destination") val destination: Airport? = null,
    @SerializedName("departureTime") val departureTime: String? = null,
    @SerializedName("arrivalTime") val arrivalTime: String? = null,
    @SerializedName("capacity") val capacity: Int? = null,
    @SerializedName("price") val price: Price? = null,
    @SerializedName("isOutbound") val isOutbound: Boolean = false,
    @SerializedName("isReturn") val isReturn: Boolean = false
) : Serializable {

    data class Airline(
        @SerializedName("name") val name: String? = null,
        @SerializedName("logoUrl") val logoUrl: String? = null
    ) : Serializable

    data class Aircraft(@SerializedName("name") val name: String? = null) : Serializable

    data class FlightInfo(
        @SerializedName("cabinClass") val cabinClass: String? = null,
        @SerializedName("flightType") val flightType: String? = null
    ) : Serializable

    data class Airport(
        @SerializedName("cityName") val cityName: String? = null,
        @SerializedName("terminal") val terminal: String? = null
    ) : Serializable

    /** Fares in rial. */
    data class Price(
        @SerializedName("adult") val adult: Long = 0,
        @SerializedName("child") val child: Long = 0,
        @SerializedName("infant") val infant: Long = 0
    ) : Serializable

    /** Cabin classes by the value the server sends; an unknown value reads as economy. */
    enum class CabinClass(val value: String, @StringRes val title: Int) {
        ECONOMY("economy", R.string.flight_class_economy),
        BUSINESS("business", R.string.flight_class_business),
        FIRST("first", R.string.flight_class_first);

        companion object {
            @StringRes
            fun getTitleRes(value: String): Int =
                (values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: ECONOMY).title
        }
    }

    /** Scheduled (system) or charter flights; an unknown value reads as scheduled. */
    enum class FlightType(val value: String, @StringRes val title: Int) {
        SYSTEM("system", R.string.flight_type_system),
        CHARTER("charter", R.string.flight_type_charter);

        companion object {
            @StringRes
            fun getTitleRes(value: String): Int =
                (values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: SYSTEM).title
        }
    }
}
