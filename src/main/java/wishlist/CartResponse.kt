package wishlist

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.address.Address
import model.ApiModel
import java.io.Serializable

/**
 * The user's shop cart: the carts of every shop, the delivery address, the summary to pay and
 * the prices of the items. isNotEmpty is kept on the device for the cart badge.
 */
data class CartResponse(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("info")
    val info: String? = null,
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("cart")
    val cart: PricingData? = null,
    @Transient
    val isNotEmpty: Boolean = false
) : ApiModel() {

    fun isEmptyCart(): Boolean = data?.carts.isNullOrEmpty()

    data class Data(
        @SerializedName("carts")
        val carts: ArrayList<Cart>? = null,
        @SerializedName("delivery")
        val delivery: Delivery? = null,
        @SerializedName("summary")
        val summary: Summary? = null,
        @SerializedName("fees")
        val fees: Amount? = null,
        @SerializedName("totals")
        val totals: Amount? = null
    ) : Serializable {
        /** How many products the carts hold in all. */
        @SerializedName("count")
        val count: Int? = null

        /** Every product of every cart. */
        @SerializedName("items")
        val items: ArrayList<ir.mimelin.android.data.model.api.shop.CartProduct> = arrayListOf()
    }

    /** A sum of money in Rial (the delivery fees, the totals of the carts). */
    data class Amount(
        @SerializedName("amount")
        val amount: Long? = null
    ) : Serializable

    data class Delivery(
        @SerializedName("address")
        val address: Address? = null
    ) : Serializable

    /**
     * What the whole cart costs and whether it can be paid now.
     */
    data class Summary(
        @SerializedName("payment")
        val payment: Payment? = null
    ) : Serializable

    data class Payment(
        @SerializedName("totalPrice")
        val totalPrice: Long? = null,
        @SerializedName("canPay")
        val canPay: Boolean? = null
    ) : Serializable

    /**
     * The prices of the items in the cart, in rial.
     */
    data class PricingData(
        @SerializedName("itemPrice")
        val itemPrice: Price? = null,
        @SerializedName("price")
        val price: Price? = null
    ) : Serializable

    data class Price(
        @SerializedName("priceRial")
        val priceRial: Long? = null,
        @SerializedName("discountRial")
        val discountRial: Long? = null,
        @SerializedName("totalRial")
        val totalRial: Long? = null
    ) : Serializable
}
