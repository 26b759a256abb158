/*
 * Holds one flight from the search response. Each property is read from the JSON key named in its
 * SerializedName, and every value may be absent, so it defaults to null. The leg and its nested
 * types are Serializable so they can be stored inside the Serializable BookingInfo.
 */
package app.flight.model

import com.google.gson.annotations.SerializedName
import flight.Airport
import java.io.Serializable

/**
 * One flight found by the search: its route, airline and the fare for each passenger type.
 */
data class FlightLeg(
    @SerializedName("id") val id: String? = null,
    @SerializedName("origin") val origin: Airport? = null,
    @SerializedName("destination") val destination: Airport? = null,
    @SerializedName("airline") val airline: Airline? = null,
    @SerializedName("fares") val fares: Fares? = null
) : Serializable {

    data class Airline(
        @SerializedName("name") val name: String? = null,
        @SerializedName("code") val code: String? = null,
        @SerializedName("logo") val logo: String? = null
    ) : Serializable

    /**
     * A fare that is not given when the object is built defaults to 0, not null.
     */
    data class Fares(
        @SerializedName("adult") val adult: Long = 0,
        @SerializedName("child") val child: Long = 0,
        @SerializedName("infant") val infant: Long = 0
    ) : Serializable
}
