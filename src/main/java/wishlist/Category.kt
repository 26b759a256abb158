package wishlist

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.IdType
import java.io.Serializable

/**
 * A shop category. id names it among the category lists and categoryId is the id its product
 * listing is loaded by; productType tells which kind of shop it belongs to.
 */
data class Category(
    @SerializedName("id") val id: String? = null,
    @SerializedName("categoryId") val categoryId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("productType") val productType: String? = null
) : Serializable {

    /**
     * The text shared for this category: the shop's category label, the title and the link to it.
     * Null when the category has no id to link to.
     */
    fun getShareText(shareUrl: String, categoryText: String): String? =
        (categoryId ?: id)?.let { "$categoryText ${title.orEmpty()}\n$shareUrl?t=${IdType.Category.value}&i=$it" }
}
