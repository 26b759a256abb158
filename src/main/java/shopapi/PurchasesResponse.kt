package shopapi

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Cart
import model.ApiModel

/**
 * Reply of shop/transactions/carts for one cart: the purchases made from it.
 */
data class PurchasesResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: ArrayList<Cart>? = null
) : ApiModel()
