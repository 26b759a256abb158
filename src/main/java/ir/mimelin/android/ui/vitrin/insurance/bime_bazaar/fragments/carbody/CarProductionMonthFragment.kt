package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BaseSelectFragment

import ok.CarProductionMonthFragmentDirections

/**
 * The flow reaches this step only for the two newest production years.
 */
class CarProductionMonthFragment : BaseSelectFragment() {

    // string resource id of the title
    override fun getTitleResId(): Int = 2131953156

    /**
     * The getter builds a new list on each read. Values run "1" to "12" in calendar order, shown
     * three per row.
     */
    override val items: ArrayList<ValueName>
        get() = arrayListOf(
            ValueName("1", "فروردین"),
            ValueName("2", "اردیبهشت"),
            ValueName("3", "خرداد"),
            ValueName("4", "تیر"),
            ValueName("5", "مرداد"),
            ValueName("6", "شهریور"),
            ValueName("7", "مهر"),
            ValueName("8", "آبان"),
            ValueName("9", "آذر"),
            ValueName("10", "دی"),
            ValueName("11", "بهمن"),
            ValueName("12", "اسفند")
        )

    override val columnCount: Int = 3

    /**
     * Skipping leaves carSubject.month unchanged and still moves on to the car value step.
     */
    override val nextAction: () -> Unit = { navigateToCarValue() }

    override val itemListener: (ValueName) -> Unit = { item ->
        bimeActivity.optionalCovers.month = item
        navigateToCarValue()
    }

    private fun navigateToCarValue() {
        findNavController().navigate(CarProductionMonthFragmentDirections.actionCarProductionMonthFragmentToCarValueFragment())
    }

}
