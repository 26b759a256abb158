/*
 * Lists the car brands, keeping only those whose `type` is "car", using the shared list-selection
 * screen. Picking a brand records it in the draft store and moves to model selection. Cancelling
 * moves on too, but without recording a brand.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.CarBrandFragmentDirections
import app.analytics.toArrayList
import bime.CarBrand

class CarBrandFragment : SelectFromListFragment<CarBrand>() {

    /**
     * A getter, so the list is rebuilt from `brands()` on every access rather than cached.
     */
    override val items: ArrayList<CarBrand> get() {
        return bimeActivity.brands().filter { it.type == "car" }.toArrayList()
    }

    private fun navigateToModelSelection() {
        findNavController().navigate(CarBrandFragmentDirections.actionCarBrandFragmentToCarModelFragment())
    }

    override val titleRes: Int = 2131953152
    override val secondHintRes: Int = 2131951861
    override val hintRes: Int = 2131953556
    override val iconRes: Int = 2131231380
    override val itemSelectListener: (CarBrand) -> Unit = {
        bimeActivity.draftStore.selectBrand(it)
        navigateToModelSelection()
    }
    override val dialogTitleRes: Int = 2131953151
    override val cancelAction: () -> Unit = {
        navigateToModelSelection()
    }
    /**
     * These three overrides keep the base screen in plain list mode, with no date picker.
     */
    override var dateInfo: SelectFromListFragment.DateInfo? = null
    override var isDateMode: Boolean = false
    override var dateChangeListener: ((Int, Int, Int) -> Unit)? = null
}
