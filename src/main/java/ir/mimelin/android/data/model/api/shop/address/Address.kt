package ir.mimelin.android.data.model.api.shop.address

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import selection.SelectableItem

/**
 * A delivery address of the user. addressId is null for an address not yet saved on the server.
 * isSelected is the choice made in the address list and is not sent.
 */
@Parcelize
data class Address(
    @SerializedName("addressId") var addressId: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("fullAddress") var fullAddress: String? = null,
    @SerializedName("postalCode") var postalCode: String? = null,
    @SerializedName("city") var city: NameInfo? = null,
    @SerializedName("province") var province: NameInfo? = null,
    @Transient var isSelected: Boolean = false
) : Parcelable {

    /**
     * A city or province: its Persian name, its id and its English name.
     */
    @Parcelize
    data class NameInfo(
        @SerializedName("name") val name: String? = null,
        @SerializedName("id") val id: String? = null,
        @SerializedName("nameEn") val nameEn: String? = null
    ) : Parcelable, SelectableItem {
        override fun getItemId(): String = id.orEmpty()

        override fun getTitle(): String = name.orEmpty()

        override fun getLogoUrl(): String = ""
    }
}
