/*
 * Gson fills these fields from the reply; a missing success flag reads as false and missing data
 * as null.
 */
package flight

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply of the airport search by name.
 */
class AirportResponse : ApiModel() {
    @SerializedName("success")
    private val success: Boolean = false

    @SerializedName("data")
    val data: Data? = null

    fun isSuccess() = success

    class Data : java.io.Serializable {
        @SerializedName("airports")
        val airports: ArrayList<Airport>? = null
    }
}
