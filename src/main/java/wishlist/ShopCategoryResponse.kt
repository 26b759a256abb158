/*
 * Gson model of one category's reply, whose data field holds a nested Data with the category's
 * sub-categories, products and stores, each a nullable list.
 */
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
) : ApiModel() {

    /**
     * Declared outside the constructor, so equals, hashCode and copy skip it, and it stays null
     * when the reply has no data key.
     */
    @SerializedName("data")
    var data: Data? = null

    /** What the category holds: its sub-categories, products and stores. */
    data class Data(
        @SerializedName("subCategories")
        var subCategories: ArrayList<Subcategory>? = null,

        @SerializedName("products")
        var products: ArrayList<ir.mimelin.android.data.model.api.shop.Product>? = null,

        @SerializedName("stores")
        var stores: ArrayList<ir.mimelin.android.data.model.api.shop.Store>? = null
    ) : java.io.Serializable
}
