/*
 * Holds one delivery time slot from JSON, with an id, a shipping cost and two titles, shown in
 * selection lists through SelectableItem. InsuranceDeliveryDay groups these slots in its times
 * list.
 */
package insurance

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import selection.SelectableItem

@StabilityInferred(parameters = 0)
class InsuranceDayTimes(
    @SerializedName("id")
    private var id: Int = 0,

    @SerializedName("shippingCost")
    private var shippingCost: Int = 0,

    @SerializedName("mainTitle")
    private var mainTitle: String = "",

    @SerializedName("hourTitle")
    private var hourTitle: String = ""
) : SelectableItem, Serializable {

    /**
     * Two slots are equal only when all four fields match, so the same id with a different
     * shippingCost counts as a different slot.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsuranceDayTimes) return false

        if (id != other.id) return false
        if (shippingCost != other.shippingCost) return false
        if (mainTitle != other.mainTitle) return false
        if (hourTitle != other.hourTitle) return false

        return true
    }

    override fun toString(): String {
        return "InsuranceDayTimes(id=$id, shippingCost=$shippingCost, mainTitle=$mainTitle, hourTitle=$hourTitle)"
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + shippingCost
        result = 31 * result + mainTitle.hashCode()
        result = 31 * result + hourTitle.hashCode()
        return result
    }

    override fun getItemId(): String {
        return id.toString()
    }

    /**
     * Only mainTitle is shown as the title; hourTitle is kept but returned by none of the
     * SelectableItem methods here.
     */
    override fun getTitle(): String {
        return mainTitle
    }

    override fun getLogoUrl(): String {
        return ""
    }
}
