package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.finalize

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize.ImageField
import java.io.Serializable

/**
 * Completes an insurance order: the order id, the delivery address, postal code and time.
 */
class CarInsuranceFinalizeRequest : Serializable {
    var identifier: String? = null
    var address: String? = null
    var postalCode: String? = null
    var provinceCode: String? = null
    var cityCode: String? = null
    var cityName: String? = null
    var deliveryDay: String? = null
    var deliveryTime: String? = null

    /** The document pictures the order asks for; each carries its url once uploaded. */
    var imageFields: List<ImageField> = emptyList()

    /** Form fields of the complete request, without the empty ones. */
    fun toPayload(): Map<String, String?> = linkedMapOf(
        "identifier" to identifier,
        "address" to address,
        "postalCode" to postalCode,
        "province" to provinceCode,
        "city" to cityCode,
        "deliveryDay" to deliveryDay,
        "deliveryTime" to deliveryTime
    ).filterValues { it != null } + imageFields.filter { it.field != null && it.url != null }
        .associate { it.field!! to it.url }
}
