package bime

import com.google.gson.annotations.SerializedName
import insurancecommon.Province
import model.ApiModel

/**
 * Reply of the province and city list used by insurance delivery and the shop.
 */
class CitiesResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: ArrayList<Province>? = null
}
