/*
 * Lists the car body no-damage year choices from bimeActivity.carBodyConfig in three columns for
 * BaseSelectFragment to show. Picking an item stores it in
 * bimeActivity.optionalCovers.noDamageYears and goes to the third-party no-damage years screen;
 * cancelling goes to the same screen without storing anything.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import ir.mimelin.android.R
import directions.CarBodyNoDamageYearsFragmentDirections
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BaseSelectFragment
import java.util.ArrayList
import app.analytics.toArrayList

class CarBodyNoDamageYearsFragment : BaseSelectFragment() {
    override val titleRes = 2131951860

    override val columnCount = 3

    /**
     * Cancelling leaves any earlier noDamageYears in place.
     */
    override val onCancel: () -> Unit = {
        navigateForward()
    }

    override val itemSelectListener: (ValueName) -> Unit = { value ->
        bimeActivity.optionalCovers.noDamageYears = value
        navigateForward()
    }

    /**
     * Rebuilt on each read. A year of 3 gives the value "3" and a name of 3 followed by the year
     * string; 0 gets its own string resource instead.
     */
    override val items: ArrayList<ValueName>
        get() =
            bimeActivity.carBodyConfig.noDamageYears.map { year ->
                val value = year.toInt().toString()
                val name =
                    if (year.toInt() == 0) {
                        getString(2131952433)
                    } else {
                        String.format("%s %s", year.toInt(), getString(R.string.year))
                    }
                ValueName(value, name)
            }.toArrayList()

    fun navigateForward() {
        val action =
            CarBodyNoDamageYearsFragmentDirections.actionCarBodyNoDamageYearsFragmentToThirdPartyNoDamageYearsFragment()
        findNavController().navigate(action)
    }
}
