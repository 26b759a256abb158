package flight

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Reply to a flight reservation: the reserved flights and which passenger fields each age group
 * must fill.
 */
data class PassengerForm(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: Data? = null
) : ApiModel() {
    data class Data(
        @SerializedName("flightId")
        var flightId: String? = null,

        @SerializedName("returnFlightId")
        var returnFlightId: String? = null,

        @SerializedName("inputs")
        var inputs: List<DataInput> = listOf()
    ) : Serializable

    /**
     * The form of one age group ([type]): which of the optional fields it shows.
     */
    data class DataInput(
        @SerializedName("type")
        var type: String = "",

        @SerializedName("showPassportNumber")
        var showPassportNumber: Boolean = false,

        @SerializedName("showPassportExpiry")
        var showPassportExpiry: Boolean = false,

        @SerializedName("showNationality")
        var showNationality: Boolean = false,

        @SerializedName("showGender")
        var showGender: Boolean = false
    ) : Serializable
}
