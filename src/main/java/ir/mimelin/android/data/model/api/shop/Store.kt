package ir.mimelin.android.data.model.api.shop

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * A store (shop, brand or charity) of the shop.
 */
data class Store(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("shopId")
    var shopId: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("storeName")
    var storeName: String? = null,

    @SerializedName("icon")
    var icon: String? = null,

    @SerializedName("productType")
    var productType: String? = null,

    @SerializedName("persianCategory")
    var persianCategory: String? = null,

    @SerializedName("termsOfServices")
    var termsOfServices: String = ""
) : ApiModel() {

    /**
     * The text shared for this store: its title, the category text and the shop link that opens
     * it, or null while the store has no id.
     */
    fun getShareText(shareUrl: String, categoryText: String): String? =
        (shopId ?: id)?.let { "${title.orEmpty()}\n$categoryText\n$shareUrl?t=${IdType.Shop.value}&i=$it" }

    class Settings : ApiModel()
}
