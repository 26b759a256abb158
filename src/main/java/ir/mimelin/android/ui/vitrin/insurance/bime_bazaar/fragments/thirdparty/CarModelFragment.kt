package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.CarModelFragmentDirections
import model.CarModelItem

class CarModelFragment : SelectFromListFragment<CarModelItem>() {

    override fun getItems(): ArrayList<CarModelItem> {
        // Models for the selected item's code. null is passed when nothing is selected.
        return bimeActivity.carModels(bimeActivity.draftStore.selected()?.getItemId())
    }

    private fun navigateToProductionYear() {
        findNavController().navigate(CarModelFragmentDirections.actionCarModelFragmentToCarProductionYearFragment())
    }

    override val titleRes: Int = 2131953155
    override val subtitleRes: Int = 2131953154
    override val emptyMessageRes: Int = 2131951874
    override val iconRes: Int = 2131231040
    /**
     * The model is stored before navigating to the year screen.
     */
    override val onItemSelected: (CarModelItem) -> Unit = {
        bimeActivity.draftStore.selectModel(it)
        navigateToProductionYear()
    }
    override val nextTitleRes: Int = 2131953154
    /**
     * Next moves on without storing any model.
     */
    override val onNextClicked: () -> Unit = {
        navigateToProductionYear()
    }
    /**
     * This screen has no date picker.
     */
    override var dateInfo: SelectFromListFragment.DateInfo? = null
    override var enabled: Boolean = false
    override var onDateSelected: ((Int, Int, Int) -> Unit)? = null
}
