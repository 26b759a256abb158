package flight

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.TransactionRequest

/**
 * Body of the flight booking: the booking the reserve step returned, the return flight for a
 * round trip and every passenger.
 */
class BookingRequest : TransactionRequest() {
    @SerializedName("bookingId")
    var bookingId: String? = null

    @SerializedName("returnFlightId")
    var returnFlightId: String? = null

    @SerializedName("passengers")
    var passengers: ArrayList<PassengerInfo> = ArrayList()
}
