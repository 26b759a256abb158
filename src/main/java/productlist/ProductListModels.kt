package productlist

import catalog.InternetView
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Rows of a list of cart products.
 */
class ProductListModels {

    /** One row: the product it shows. */
    data class ItemData(
        @SerializedName("product")
        val product: Product
    ) : Serializable

    /**
     * A product as a cart row shows it: picture, stock, title, discount percent, shop, price and
     * old price in Rial, and the chosen colour.
     */
    data class Product(
        @SerializedName("productIcon")
        val productIcon: String? = null,
        @SerializedName("stock")
        val stock: Int? = null,
        @SerializedName("productTitle")
        val productTitle: String? = null,
        @SerializedName("discount")
        val discount: Int? = null,
        @SerializedName("shopTitle")
        val shopTitle: String? = null,
        @SerializedName("price")
        val price: Long? = null,
        @SerializedName("oldPrice")
        val oldPrice: Long? = null,
        @SerializedName("colorData")
        val colorData: InternetView.ColorData? = null
    ) : Serializable
}
