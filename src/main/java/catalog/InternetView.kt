package catalog

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Catalog details carried inside shop items; ColorData is the colour chosen for a cart product.
 */
class InternetView : Serializable {

    data class ColorData(
        @SerializedName("colorTitle")
        val colorTitle: String? = null,
        @SerializedName("colorCode")
        val colorCode: String? = null
    ) : Serializable
}
