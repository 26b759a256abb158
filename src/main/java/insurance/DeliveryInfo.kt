package insurance

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize.ImageField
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

    /** Whether the policy is delivered: "required", "optional" or "no_delivery". */
    @SerializedName("deliveryType") var deliveryType: String? = null

    /** The document pictures the order asks for. */
    @SerializedName("documents") var documents: Documents? = null

    data class Documents(
        @SerializedName("imageFields") var imageFields: List<ImageField>? = null
    ) : Serializable
}
