package insurancecommon

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The invoice of a car insurance purchase, shown before payment: the order's price, delivery
 * address and time.
 */
class FinalizeInfo : Serializable {
    @SerializedName("price") val price: Long? = null
    @SerializedName("address") val address: String? = null
    @SerializedName("deliveryTime") val deliveryTime: String? = null
}
