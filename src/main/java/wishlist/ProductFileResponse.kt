package wishlist

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply to uploading a file for a product.
 */
data class ProductFileResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel()
