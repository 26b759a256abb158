package thirdpartyinsurance

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import java.io.Serializable

/**
 * The narrowing of the third-party offers: the policy term, the property-damage cover (rials)
 * and the insurer chip picked in the filter sheet.
 */
class ThirdPartyFilter : Serializable {
    var selectedPolicyTerm: ValueName? = null
    var selectedPropertyDamage: Long? = null
    var selectedChip: ValueName? = null
}
