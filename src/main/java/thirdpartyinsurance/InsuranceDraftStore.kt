package thirdpartyinsurance

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import java.io.Serializable

/**
 * The third-party insurance answers gathered step by step; the offers query is made from them.
 * Empty answers are left out of the query.
 */
class InsuranceDraftStore : Serializable {
    var carUsage: ValueName? = null
    var carReleaseDate: String? = null
    var propertyCount: String? = null
    var lifeCount: String? = null
    var driverCount: String? = null

    /** Form fields of the offers request. */
    fun toOfferQuery(): Map<String, String?> {
        val query = LinkedHashMap<String, String?>()
        carUsage?.value?.takeIf { it.isNotEmpty() }?.let { query["carUsage"] = it }
        carReleaseDate?.let { query["carReleaseDate"] = it }
        propertyCount?.let { query["propertyDamageCount"] = it }
        lifeCount?.let { query["lifeDamageCount"] = it }
        driverCount?.let { query["driverDamageCount"] = it }
        return query
    }
}
