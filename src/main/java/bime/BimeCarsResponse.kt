package bime

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply of the insurance car list: brands and their models.
 */
class BimeCarsResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    /** The brands, each with its models. */
    @SerializedName("data")
    val data: ArrayList<CarBrand>? = null
}
