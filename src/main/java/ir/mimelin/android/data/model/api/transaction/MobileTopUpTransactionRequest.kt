package ir.mimelin.android.data.model.api.transaction

import com.google.gson.annotations.SerializedName
import phonenumber.PhoneNumber

/**
 * A mobile charge: direct top-up of [mobile] or a charge code, for [operator] at [priceRial];
 * [transferredTo] names the operator a number was moved to.
 */
class MobileTopUpTransactionRequest : TransactionRequest() {
    @SerializedName("isDirect")
    var direct: Boolean = false

    @SerializedName("type")
    var type: String? = null

    @SerializedName("mobile")
    var mobile: PhoneNumber? = null

    @SerializedName("operator")
    var operator: String? = null

    @SerializedName("priceRial")
    var priceRial: String? = null

    @SerializedName("transferredTo")
    var transferredTo: String? = null

    /**
     * The form fields of the top-up order; unset values are left out.
     */
    val mapData: Map<String, String?>
        get() {
            val map = HashMap<String, String?>()
            map["isDirect"] = direct.toString()
            type?.let { map["type"] = it }
            mobile?.let { map["mobile"] = it.number }
            operator?.let { map["operator"] = it }
            priceRial?.let { map["priceRial"] = it }
            transferredTo?.let { map["transferredTo"] = it }
            return map
        }

    /** The price in toman (a tenth of [priceRial]); "0" without a price. */
    fun priceToman(): String = ((priceRial?.toLongOrNull() ?: 0L) / 10).toString()
}
