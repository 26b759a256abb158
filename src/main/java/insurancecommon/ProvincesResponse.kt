package insurancecommon

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * The provinces (with their cities) an insurance policy can be delivered to.
 */
data class ProvincesResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: ArrayList<Province>? = null
) : ApiModel()
