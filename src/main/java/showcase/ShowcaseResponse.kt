package showcase

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply with the shop showcase.
 */
data class ShowcaseResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel()
