package insurance

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The insurance part of a transaction: the policy's title and status and the insurer's offer.
 */
data class DeliveryInfo(
    @SerializedName("title") var title: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("detail") var detail: Detail? = null
) : Serializable {

    data class Detail(
        @SerializedName("company") var company: Company? = null,
        @SerializedName("amount") var amount: Long? = null
    ) : Serializable

    data class Company(
        @SerializedName("name") var name: String? = null
    ) : Serializable
}
