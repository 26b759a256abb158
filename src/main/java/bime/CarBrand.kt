package bime

import com.google.gson.annotations.SerializedName
import model.CarModelItem
import selection.SelectableItem
import java.io.Serializable

/**
 * A vehicle brand of the insurance car list; [type] tells cars ("car") from other vehicles.
 */
data class CarBrand(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("models") val models: ArrayList<CarModelItem>? = null
) : Serializable, SelectableItem {
    override fun getItemId(): String = id

    override fun getTitle(): String = name

    override fun getLogoUrl(): String = ""
}
