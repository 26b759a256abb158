package wishlist

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply with one shop category.
 */
data class ShopCategoryResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel()
