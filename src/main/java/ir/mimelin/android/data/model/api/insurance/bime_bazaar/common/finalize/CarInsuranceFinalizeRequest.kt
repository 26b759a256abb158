package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.finalize

import java.io.Serializable

/**
 * Completes an insurance order: the order id, the delivery address and time.
 */
class CarInsuranceFinalizeRequest : Serializable {
    var identifier: String? = null
    var address: String? = null
    var provinceCode: String? = null
    var cityCode: String? = null
    var cityName: String? = null
    var deliveryDay: String? = null
    var deliveryTime: String? = null

    /** Form fields of the complete request, without the empty ones. */
    fun toPayload(): Map<String, String?> = linkedMapOf(
        "identifier" to identifier,
        "address" to address,
        "province" to provinceCode,
        "city" to cityCode,
        "deliveryDay" to deliveryDay,
        "deliveryTime" to deliveryTime
    ).filterValues { it != null }
}
