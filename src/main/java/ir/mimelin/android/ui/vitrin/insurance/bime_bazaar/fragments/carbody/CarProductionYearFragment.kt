package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.SelectFromListFragment

import ok.CarProductionYearFragmentDirections

import java.util.Calendar

class CarProductionYearFragment :
    SelectFromListFragment<ValueName>() {

    // string resource ids
    override val titleRes: Int = 2131953153

    override val hintRes: Int = 2131953016

    override val secondHintRes: Int = 2131953016

    override val dialogTitleRes: Int = 2131953016

    override val isDateMode: Boolean
        get() = isShowAll

    private var isShowAll = false
    override val dateInfo: SelectFromListFragment.DateInfo? = null

    // drawable resource id
    override val iconRes: Int = 2131231040

    override val dateChangeListener: ((year: Int, month: Int, day: Int) -> Unit)?
        get() = dateCallback

    private var dateCallback: ((year: Int, month: Int, day: Int) -> Unit)? = null

    // the last 31 years, Gregorian with the matching solar year
    override val items: ArrayList<ValueName>
        get() = Calendar.getInstance().let { c ->
            ArrayList(List(31) { item ->
                val year = c.get(Calendar.YEAR)
                // The value is the current year minus 621 minus the offset; the label shows both
                // years. In 2024, item 0 is "1403" with label "2024 - 1403", and item 30 is
                // "1373".
                ValueName((year - 621 - item).toString(),
                    "${year - item} - ${year - 621 - item}")
            })
        }

    override val itemListener: (ValueName) -> Unit = { item ->
        bimeActivity.optionalCovers.year = item
        navigateNextStep()
    }

    override val cancelAction: () -> Unit = { navigateNextStep() }

    private fun navigateNextStep() {

        // The stored year is looked up in a freshly built list, so index 0 is the current year.
        // Only the two newest years go on to pick a month; older ones go straight to car value. A
        // null or unlisted year navigates nowhere, and cancel follows the same rule.
        items.withIndex().find { it.value.value == bimeActivity.optionalCovers.year?.value }?.let {

            when {
                it.index < 2 -> findNavController().navigate(CarProductionYearFragmentDirections.actionCarBodyCarProductionYearFragmentToCarProductionMonthFragment())
                else -> findNavController().navigate(CarProductionYearFragmentDirections.actionCarBodyCarProductionYearFragmentToCarValueFragment())
            }

        }
    }

}
