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
) : ApiModel() {

    @SerializedName("data")
    var data: Data? = null

    /** The item looked up: one of store, category or product is set. */
    data class Data(
        @SerializedName("store")
        var store: ir.mimelin.android.data.model.api.shop.Store? = null,

        @SerializedName("category")
        var category: Category? = null,

        @SerializedName("product")
        var product: ir.mimelin.android.data.model.api.shop.Product? = null
    ) : java.io.Serializable
}
