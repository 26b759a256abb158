/*
 * Gson model of the reply listing a tag's shops.
 */
package wishlist

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply listing the shops of a tag.
 */
data class ShopBasedOnTagResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel() {

    /**
     * Filled from the data key, and because it is a body property, equals, hashCode and copy
     * ignore it.
     */
    @SerializedName("data")
    var stores: ArrayList<ir.mimelin.android.data.model.api.shop.Store>? = null
}
