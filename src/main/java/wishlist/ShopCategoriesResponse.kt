/*
 * Gson model of a category-list reply.
 */
package wishlist

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply listing shop categories.
 */
data class ShopCategoriesResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel() {

    /**
     * Gson fills it from the data key, and as a body property it is left out of equals and copy.
     */
    @SerializedName("data")
    var categories: ArrayList<Category>? = null
}
