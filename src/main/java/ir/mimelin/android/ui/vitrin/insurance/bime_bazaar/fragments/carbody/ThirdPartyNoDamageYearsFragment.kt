/*
 * Shows the car-body config's year values as chips. The tapped year is stored as the third-party
 * no-damage answer, and the host then refreshes offers with navigation to the car-body offers.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.ActionOnlyNavDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

/** The car's claim-free third-party years, the last question: the offers load for the answers and open. */
class ThirdPartyNoDamageYearsFragment : SelectFromChipsFragment() {
    override val titleRes: Int = R.string.third_party_no_damage_years_title

    override val items: List<ValueName>
        get() = bimeActivity.carBodyConfig.noDamageYears.map { year ->
            ValueName(year, if (year == "0") getString(R.string.none) else "$year ${getString(R.string.year)}")
        }

    override val itemSelectListener: (ValueName) -> Unit = { item ->
        bimeActivity.optionalCovers.thirdPartyNoDamageYears = item
        bimeActivity.refreshOffers(ActionOnlyNavDirections(R.id.action_thirdPartyNoDamageYearsFragment_to_carBodyOffersFragment))
    }
}
