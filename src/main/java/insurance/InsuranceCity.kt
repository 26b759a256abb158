/*
 * Describes a city read from JSON, with its province id and nested delivery-time data, as a
 * SelectableItem. Unlike its sibling classes it declares its fields in the body instead of the
 * constructor, so Gson fills them after the empty primary constructor has run.
 */
package insurance

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import selection.SelectableItem

@StabilityInferred(parameters = 0)
class InsuranceCity() : SelectableItem, Serializable {
    @SerializedName("id")
    private var id: Int = 0

    @SerializedName("name")
    private var name: String = ""

    @SerializedName("provinceId")
    private var provinceId: Int = 0

    /**
     * Starts as an empty InsuranceDeliveryTime, so equals and hashCode call into it with no null
     * check.
     */
    @SerializedName("deliveryTimeResponse")
    private var deliveryTimeResponse: InsuranceDeliveryTime = InsuranceDeliveryTime()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsuranceCity) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (provinceId != other.provinceId) return false
        if (deliveryTimeResponse != other.deliveryTimeResponse) return false

        return true
    }

    override fun toString(): String {
        return "InsuranceCity(id=$id, name=$name, provinceID=$provinceId, deliveryTimeResponse=$deliveryTimeResponse)"
    }

    /**
     * Folds id, name, provinceId and the nested delivery time's own hash, so a city's hash changes
     * whenever its delivery data does.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + provinceId
        result = 31 * result + deliveryTimeResponse.hashCode()
        return result
    }

    override fun getItemId(): String {
        return id.toString()
    }

    override fun getTitle(): String {
        return name
    }

    override fun getLogoUrl(): String {
        return ""
    }
}
