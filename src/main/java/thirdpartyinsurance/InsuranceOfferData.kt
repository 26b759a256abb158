package thirdpartyinsurance

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One insurer's third-party offer: who offers it, its id and the delivery price.
 */
data class InsuranceOfferData(
    @SerializedName("providerId") val providerId: String? = null,
    @SerializedName("offerId") val offerId: String? = null,
    @SerializedName("postPrice") val postPrice: Long? = null
) : Serializable
