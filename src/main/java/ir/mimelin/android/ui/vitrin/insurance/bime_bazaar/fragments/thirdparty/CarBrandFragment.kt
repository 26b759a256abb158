package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.CarBrandFragmentDirections
import extensions.toArrayList
import bime.CarBrand

class CarBrandFragment : SelectFromListFragment<CarBrand>() {

    override fun getItems(): ArrayList<CarBrand> {
        // Only brands whose type is "car" are listed.
        return bimeActivity.brands().filter { it.type == "car" }.toArrayList()
    }

    private fun navigateToModelSelection() {
        findNavController().navigate(CarBrandFragmentDirections.actionCarBrandFragmentToCarModelFragment())
    }

    override val titleRes: Int = 2131953152
    override val subtitleRes: Int = 2131951861
    override val emptyMessageRes: Int = 2131953556
    override val iconRes: Int = 2131231380
    /**
     * The brand is stored before navigating so the model screen can read its code from
     * selection().
     */
    override val onItemSelected: (CarBrand) -> Unit = {
        bimeActivity.draftStore.selectBrand(it)
        navigateToModelSelection()
    }
    override val nextTitleRes: Int = 2131953151
    /**
     * Next moves on without storing any brand.
     */
    override val onNextClicked: () -> Unit = {
        navigateToModelSelection()
    }
    /**
     * This screen has no date picker.
     */
    override var dateInfo: SelectFromListFragment.DateInfo? = null
    override var enabled: Boolean = false
    override var onDateSelected: ((Int, Int, Int) -> Unit)? = null
}
