package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BaseSelectFragment

import ok.CarUsageFragmentDirections

import app.theme.ColorResolver

/**
 * Items are read from carBodyConfig on every access, so the list follows the current config.
 */
class CarUsageFragment : BaseSelectFragment() {

    // string resource id of the title
    override fun getTitleResId(): Int = 2131953157

    // only the usages that are marked active
    override val items: ArrayList<ValueName>
        get() = ColorResolver.toArrayList(
            bimeActivity.carBodyConfig.carUsages
                .filter { usage -> bimeActivity.carBodyConfig.activeCarUsage.any { it == usage.value } })

    override val columnCount: Int = 2

    /**
     * Skipping keeps any earlier carSubject.usage; both paths lead to the domestic-or-foreign
     * step.
     */
    override val nextAction: () -> Unit = { navigateToUsage() }

    override val itemListener: (ValueName) -> Unit = { item ->
        bimeActivity.optionalCovers.usage = item
        navigateToUsage()
    }

    private fun navigateToUsage() {
        findNavController().navigate(CarUsageFragmentDirections.actionCarBodyCarUsageFragmentToDomesticOrForeignFragment())
    }

}
