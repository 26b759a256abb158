/*
 * Holds one insurance validity option from JSON, an id with a duration text, for use in selection
 * lists.
 */
package insurance

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import selection.SelectableItem

@StabilityInferred(parameters = 0)
class InsuranceValidityDuration(
    @SerializedName("id")
    private var id: Int = 0,

    @SerializedName("duration")
    private var duration: String = ""
) : SelectableItem, Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsuranceValidityDuration) return false

        if (id != other.id) return false
        if (duration != other.duration) return false

        return true
    }

    override fun toString(): String {
        return "InsuranceValidityDuration(id=$id, duration=$duration)"
    }

    /**
     * Seeded with the id and then folded with the duration's hash, matching the two fields that
     * equals compares.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + duration.hashCode()
        return result
    }

    override fun getItemId(): String {
        return id.toString()
    }

    /**
     * The duration string itself is the displayed title; it is kept as text and never parsed.
     */
    override fun getTitle(): String {
        return duration
    }

    override fun getLogoUrl(): String {
        return ""
    }
}
