package wishlist

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply with the details of one shop or product.
 */
data class ShopMoreInfoResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel()
