package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

/** Whether the car is made at home or abroad (the car type of the offers request); its production year follows. */
class DomesticOrForeignFragment : SelectFromChipsFragment() {
    override val titleRes: Int = R.string.domestic_or_foreign_title

    override val items: List<ValueName>
        get() = listOf(ValueName("domestic", getString(R.string.domestic_car)), ValueName("foreign", getString(R.string.foreign_car)))

    override val itemSelectListener: (ValueName) -> Unit = { item ->
        bimeActivity.optionalCovers.carType = item
        findNavController().navigate(R.id.action_domesticOrForeignFragment_to_carBodyCarProductionYearFragment)
    }
}
