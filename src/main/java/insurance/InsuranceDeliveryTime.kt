/*
 * Collects the delivery options for a city as read from JSON: a title, an express charge with its
 * availability flag, and two lists of days, delivery days and visit days, each holding its time
 * slots. It is the nested value inside InsuranceCity, so its equals and hashCode feed into the
 * city's.
 */
package insurance

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import selection.SelectableItem

/**
 * expressAmount is read from the expressAmountToman key; visitDays may be null while deliveryDays
 * is non-nullable.
 */
@StabilityInferred(parameters = 0)
class InsuranceDeliveryTime(
    @SerializedName("title")
    private var titlex: String = "",

    @SerializedName("expressAmountToman")
    private var expressAmount: Int = 0,

    @SerializedName("isExpressAvailable")
    private var expressAvailable: Boolean = false,

    @SerializedName("deliveryDays")
    private var deliveryDays: ArrayList<InsuranceDeliveryDay> = ArrayList<InsuranceDeliveryDay>(),

    @SerializedName("visitDays")
    private var visitDays: ArrayList<InsuranceDeliveryDay>? = ArrayList<InsuranceDeliveryDay>()
) : SelectableItem, Serializable {

    /**
     * The class has no id field, so every instance reports "0" and getItemId cannot tell two
     * instances apart.
     */
    override fun getItemId(): String {
        return "0"
    }

    override fun getTitle(): String {
        return titlex
    }

    override fun getLogoUrl(): String {
        return ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsuranceDeliveryTime) return false

        if (titlex != other.titlex) return false
        if (expressAmount != other.expressAmount) return false
        if (expressAvailable != other.expressAvailable) return false
        if (deliveryDays != other.deliveryDays) return false
        if (visitDays != other.visitDays) return false

        return true
    }

    override fun toString(): String {
        return "InsuranceDeliveryTime(titlex=$titlex, expressAmount=$expressAmount, expressAvailable=$expressAvailable, deliveryDays=$deliveryDays, visitDays=$visitDays)"
    }

    /**
     * visitDays is the only nullable field and adds 0 when null; the Boolean adds 1 for true and 0
     * for false, so two objects differing only in expressAvailable get different hashes.
     */
    override fun hashCode(): Int {
        var result = titlex.hashCode()
        result = 31 * result + expressAmount
        result = 31 * result + (if (expressAvailable) 1 else 0)
        result = 31 * result + deliveryDays.hashCode()
        result = 31 * result + (visitDays?.hashCode() ?: 0)
        return result
    }
}
