/*
 * Discount step that turns the configured no-damage factors into labelled choices. The picked
 * factor is saved in the draft store, and the screen then moves to the next step. Cancelling does
 * nothing.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.NoDamageFactorDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import app.analytics.toArrayList

/**
 * Screen that lets the user choose the no-damage discount of the policy with
 * the previous insurer.
 */
class NoDamageFactorFragment : BaseSelectFragment() {

    override val titleRes: Int = R.string.desc_the_discount_rating_of_the_policy_with_previous_company
    override val columnCount: Int = 4

    override val onCancel: () -> Unit = {}

    override val itemSelectListener: (ValueName) -> Unit = {
        bimeActivity.draftStore.setNoDamageFactor(it)
        navigateToNextScreen()
    }

    /**
     * Rebuilt on every access. Entries that do not parse as a float are dropped, and each
     * remaining string is kept as the value with a percent label, so "0.5" shows "50 %". toInt
     * truncates the scaled fraction.
     */
    override val items: ArrayList<ValueName>
        get() = bimeActivity.thirdPartyConfig.noDamageFactor
            .filter {
                try {
                    it.toFloat()
                    true
                } catch (e: Exception) {
                    false
                }
            }
            .map {
                val value = (100 * it.toFloat()).toInt().toString() + " %"
                ValueName(
                    it, if (value == "0 %")  "ندارد" else value
                )
            }
            .toArrayList()

    fun navigateToNextScreen() {
        findNavController().navigate(
            NoDamageFactorDirections.actionToNextStep()
        )
    }
}
