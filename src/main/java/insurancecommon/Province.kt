/*
 * Provinces and their cities are read from JSON through Gson, and both levels act as
 * SelectableItem so a pick list can show them. The code is the item id and the name is the title.
 */
package insurancecommon

import com.google.gson.annotations.SerializedName
import model.ApiModel
import selection.SelectableItem
import java.io.Serializable

/**
 * A province with its cities, for the delivery address of an insurance policy.
 */
data class Province(
    @SerializedName("code")
    var code: String = "",

    @SerializedName("name")
    var name: String = "",

    @SerializedName("cities")
    var cities: ArrayList<City>? = null
) : ApiModel(), SelectableItem {

    override fun getItemId(): String = code

    override fun getTitle(): String = name

    override fun getLogoUrl(): String = ""

    /**
     * Cities are nested in their province, so a city list comes from the chosen province's cities,
     * which may be null.
     */
    data class City(
        @SerializedName("code")
        var code: String = "",

        @SerializedName("name")
        var name: String = ""
    ) : Serializable, SelectableItem {

        override fun getItemId(): String = code

        override fun getTitle(): String = name

        override fun getLogoUrl(): String = ""
    }
}
