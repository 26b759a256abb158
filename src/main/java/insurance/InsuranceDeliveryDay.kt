/*
 * Represents one delivery day from JSON, with its name, date text, id and the time slots offered
 * that day, as a SelectableItem. InsuranceDeliveryTime holds lists of these days, and equality and
 * hashing here recurse into the InsuranceDayTimes list.
 */
package insurance

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import selection.SelectableItem

@StabilityInferred(parameters = 0)
class InsuranceDeliveryDay(
    @SerializedName("dayName")
    private var dayName: String = "",

    @SerializedName("persianDate")
    private var persianDate: String = "",

    @SerializedName("dayId")
    private var dayId: Int = 0,

    @SerializedName("times")
    private var times: ArrayList<InsuranceDayTimes> = ArrayList<InsuranceDayTimes>()
) : SelectableItem, Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsuranceDeliveryDay) return false

        if (dayName != other.dayName) return false
        if (persianDate != other.persianDate) return false
        if (dayId != other.dayId) return false
        if (times != other.times) return false

        return true
    }

    override fun toString(): String {
        return "InsuranceDeliveryDay(dayName=$dayName, persianDate=$persianDate, dayId=$dayId, times=$times)"
    }

    /**
     * Starts from dayName's hash rather than the id, then folds in persianDate, dayId and the slot
     * list with the factor 31.
     */
    override fun hashCode(): Int {
        var result = dayName.hashCode()
        result = 31 * result + persianDate.hashCode()
        result = 31 * result + dayId
        result = 31 * result + times.hashCode()
        return result
    }

    /**
     * The identity is dayId, not the name, e.g. dayId 3 gives "3".
     */
    override fun getItemId(): String {
        return dayId.toString()
    }

    override fun getTitle(): String {
        return dayName
    }

    override fun getLogoUrl(): String {
        return ""
    }
}
