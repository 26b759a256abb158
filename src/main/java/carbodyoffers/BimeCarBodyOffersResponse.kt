/*
 * Gson fills the offers list. Each offer carries its insurer, final price and discount amount, and
 * any of these may be null when the server leaves it out.
 */
package carbodyoffers

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import model.ApiModel

/**
 * Reply of the car body insurance offers for a car.
 */
class BimeCarBodyOffersResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: ArrayList<CarBodyOfferData>? = null

    /**
     * One insurer's car body offer.
     */
    class CarBodyOfferData : Serializable {
        @SerializedName("companyId")
        val companyId: String? = null

        @SerializedName("companyName")
        val companyName: String? = null

        @SerializedName("finalPrice")
        val finalPrice: Long? = null

        @SerializedName("discountAmount")
        val discountAmount: Long? = null

        /**
         * A missing discount counts as zero, so only a positive amount counts. For example, null
         * or 0 gives false, and 50000 gives true.
         */
        fun hasDiscount() = (discountAmount ?: 0) > 0
    }
}
