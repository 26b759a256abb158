package app.bill.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A gas bill saved by its subscription code.
 */
data class GasSubscriptionCode(
    @SerializedName("subscriptionCode") val subscriptionCode: String = ""
) : Serializable
