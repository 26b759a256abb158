package ir.mimelin.android.data.model.api.shop

import app.cart.model.CartExtraInfoRequest
import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * One shop's part of the user's cart: its items, whether it delivers and needs special fields,
 * and the delivery details the user gave for it. isLoading is screen state and is not sent.
 */
data class Cart(
    @SerializedName("cartId")
    val cartId: String? = null,
    @SerializedName("shopTitle")
    val shopTitle: String? = null,
    @SerializedName("items")
    val items: ArrayList<CartProduct>? = null,
    @SerializedName("hasDelivery")
    val hasDelivery: Boolean? = null,
    @SerializedName("hasSpecialFields")
    val hasSpecialFields: Boolean = false,
    @SerializedName("extraInfo")
    var extraInfo: CartExtraInfoRequest? = null,
    @SerializedName("isClientExtraInfoFilled")
    var isClientExtraInfoFilled: Boolean? = null,
    @Transient
    var isLoading: Boolean = false,
    @SerializedName("overallPackPriceRial")
    val overallPackPriceRial: Long? = null,
    @SerializedName("packNumber")
    val packNumber: Int = 0,
    @SerializedName("delivery")
    val delivery: Delivery? = null
) : ApiModel() {

    /** How a cart is delivered: the price of each way (Rial) and its longest delivery time. */
    class Delivery(
        @SerializedName("postalPrice")
        val postalPrice: Long? = null,
        @SerializedName("courierPrice")
        val courierPrice: Long? = null,
        @SerializedName("maxPostalDelivery")
        val maxPostalDelivery: String? = null,
        @SerializedName("maxCourierDelivery")
        val maxCourierDelivery: String? = null
    ) : java.io.Serializable {
        enum class Method { POSTAL, COURIER, UNKNOWN }
    }
}
