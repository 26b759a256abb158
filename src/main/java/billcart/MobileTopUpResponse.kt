/*
 * Gson model of the top-up price reply. It nests from data to priceList to operators, where each
 * operator has a list of price groups with their amounts. Every level may be null when the reply
 * leaves it out.
 */
package billcart

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Reply of the mobile top-up config: for each operator, the amounts (in rial) offered for a
 * top-up.
 */
data class MobileTopUpResponse(
    @SerializedName("success")
    val success: Boolean = false,

    @SerializedName("data")
    val data: Data? = null
) : ApiModel() {

    data class Data(
        @SerializedName("priceList")
        val priceList: PriceList? = null
    ) : Serializable

    data class PriceList(
        @SerializedName("operators")
        val operators: List<OperatorPrices>? = null
    ) : Serializable

    /**
     * Entries of prices may themselves be null, so readers must check each one as well as the
     * list.
     */
    data class OperatorPrices(
        @SerializedName("operatorName")
        val operatorName: String? = null,

        @SerializedName("prices")
        val prices: List<Prices?>? = null
    ) : Serializable

    /**
     * The amounts are Ints, in rial according to the class comment.
     */
    data class Prices(
        @SerializedName("amounts")
        val amounts: List<Int>? = null
    ) : Serializable
}
