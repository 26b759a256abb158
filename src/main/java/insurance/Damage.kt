/*
 * Holds one damage option read from JSON, an id and a title, exposed as a SelectableItem for
 * selection lists.
 */
package insurance

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import selection.SelectableItem

/**
 * The title JSON key is stored in titlex, which getTitle returns; equals and hashCode both use id
 * and titlex, so equal damages hash alike.
 */
@StabilityInferred(parameters = 0)
class Damage(
    @SerializedName("id")
    private var id: Int = 0,

    @SerializedName("title")
    private var titlex: String = ""
) : SelectableItem, Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Damage) return false

        if (id != other.id) return false
        if (titlex != other.titlex) return false

        return true
    }

    override fun toString(): String {
        return "Damage(id=$id, titlex=$titlex)"
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + titlex.hashCode()
        return result
    }

    /**
     * Returns the id as text, e.g. 7 becomes "7".
     */
    override fun getItemId(): String {
        return id.toString()
    }

    override fun getTitle(): String {
        return titlex
    }

    override fun getLogoUrl(): String {
        return ""
    }
}
