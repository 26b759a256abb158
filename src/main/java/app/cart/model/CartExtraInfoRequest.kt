/*
 * Carries optional checkout details for a cart and flattens them into a string map whose keys
 * match the JSON field names.
 */
package app.cart.model

import model.ApiModel
import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class CartExtraInfoRequest(
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("deliveryMethod") val deliveryMethod: String? = null,
    @SerializedName("cartId") private val cartId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("deliveryPeriod") val deliveryPeriod: String? = null,
    @SerializedName("addressId") val addressId: String? = null
) : ApiModel() {

    // Only non-null values are put into the map
    fun toMap(): HashMap<String, String> {
        // A new map is built on each call, so callers can change it freely. Blank strings are
        // kept, because each check tests for null only.
        val map = HashMap<String, String>()
        name?.let { map["name"] = it }
        phone?.let { map["phone"] = it }
        deliveryMethod?.let { map["deliveryMethod"] = it }
        deliveryPeriod?.let { map["deliveryPeriod"] = it }
        // cartId is private, yet it is still copied into the map under its serialized name.
        cartId?.let { map["cartId"] = it }
        addressId?.let { map["addressId"] = it }
        return map
    }
}
