package wishlist

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A sub-category of a shop category. [ids] names it by the ids it is looked up with.
 */
data class Subcategory(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("productType") val productType: String? = null,
    @SerializedName("ids") val ids: List<String>? = null
) : Serializable
