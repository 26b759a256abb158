package flight

import app.flight.model.FlightLeg
import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Reply of the flight search: the outbound flights and, for a round trip, the return flights.
 */
class FlightSearchResponse : ApiModel() {
    @SerializedName("success")
    private val success: Boolean = false

    @SerializedName("data")
    val data: Data? = null

    fun isSuccess() = success

    class Data : Serializable {
        @SerializedName("departureFlights")
        val departureFlights: ArrayList<FlightLeg>? = null

        @SerializedName("returnFlights")
        val returnFlights: ArrayList<FlightLeg>? = null
    }
}
