package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common

import com.google.gson.annotations.SerializedName
import selection.SelectableItem
import java.io.Serializable

/**
 * An insurer: as a previous insurer it is picked by [id] and [name]; as the insurer of a chosen
 * offer it carries the provider, offer and delivery price that register the order.
 */
data class Company(
    @SerializedName("providerId") val providerId: String? = null,
    @SerializedName("offerId") val offerId: String? = null,
    @SerializedName("postPrice") val postPrice: Long? = null,
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = ""
) : Serializable, SelectableItem {
    override fun getItemId(): String = id

    override fun getTitle(): String = name

    override fun getLogoUrl(): String = ""
}
