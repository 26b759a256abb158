package bime

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import model.ApiModel

/**
 * Reply of the insurance delivery times for a city: the open delivery slots.
 */
class DeliveryTimesResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: ArrayList<DeliveryTimesData>? = null

    /**
     * One delivery slot: the day, the value sent back when it is chosen, and its start and end
     * times.
     */
    class DeliveryTimesData : Serializable {
        @SerializedName("day")
        val day: String? = null

        @SerializedName("dateTime")
        val dateTime: String? = null

        @SerializedName("deliveryDate")
        val deliveryDate: Time? = null

        @SerializedName("timeRange")
        val timeRange: Time? = null
    }

    class Time : Serializable {
        @SerializedName("startHour")
        val startHour: Int? = null

        @SerializedName("startMinute")
        val startMinute: Int? = null

        @SerializedName("endHour")
        val endHour: Int? = null

        @SerializedName("endMinute")
        val endMinute: Int? = null

        /** The day as shown: weekday name, day of month, month name and year. */
        @SerializedName("dayName")
        val dayName: String? = null

        @SerializedName("dayNumber")
        val dayNumber: String? = null

        @SerializedName("monthName")
        val monthName: String? = null

        @SerializedName("year")
        val year: String? = null
    }
}
