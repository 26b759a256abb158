/*
 * A district with an id and name read from JSON, shown as a SelectableItem.
 */
package insurance

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import selection.SelectableItem

/**
 * As a data class it gets equals, hashCode, toString and copy generated from both fields, so
 * unlike its siblings it writes none of them by hand.
 */
@StabilityInferred(parameters = 0)
data class InsuranceDistrict(
    @SerializedName("id")
    private var id: Int = 0,
    @SerializedName("name")
    private var name: String = ""
) : SelectableItem, Serializable {
    override fun getItemId(): String {
        return "$id"
    }

    override fun getTitle(): String {
        return name
    }

    override fun getLogoUrl(): String {
        return ""
    }
}
