package wishlist

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Product
import model.ApiModel

/**
 * Puts a product into the cart (flag true) or takes it out, with the buyer's note and chosen
 * attributes.
 */
data class ShopCartUpdateRequest(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("flag")
    var flag: Boolean = false,
    @SerializedName("note")
    var note: String? = null,
    @SerializedName("attributes")
    var attributes: ArrayList<Product.Attribute>? = null
) : ApiModel() {

    @SerializedName("deliveryMethod")
    var deliveryMethod: String? = null

    @SerializedName("options")
    var options: ArrayList<Product.Option>? = null
}
