package model

import com.google.gson.annotations.SerializedName
import selection.SelectableItem
import java.io.Serializable

/**
 * A model of a vehicle brand in the insurance car list.
 */
data class CarModelItem(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = ""
) : Serializable, SelectableItem {
    override fun getItemId(): String = id

    override fun getTitle(): String = name

    override fun getLogoUrl(): String = ""
}
