package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An insurer's offer as it is registered: provider, offer and delivery price.
 */
data class Company(
    @SerializedName("providerId") val providerId: String? = null,
    @SerializedName("offerId") val offerId: String? = null,
    @SerializedName("postPrice") val postPrice: Long? = null
) : Serializable
