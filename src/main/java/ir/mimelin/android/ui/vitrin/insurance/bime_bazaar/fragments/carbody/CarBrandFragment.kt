package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import bime.CarBrand
import androidx.navigation.fragment.findNavController
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.SelectFromListFragment
import ok.CarBrandToModelDirections
import app.analytics.toArrayList

class CarBrandFragment : SelectFromListFragment<CarBrand>() {

  /**
   * Only brands whose type is "car" are offered here.
   */
  override fun getItems() =
    bimeActivity.brands().filter { it.type == "car" }.toArrayList()

  override val dialogTitleRes: Int
    get() = 2131951861

  override fun navigateToModel() {
    findNavController().navigate(CarBrandToModelDirections.actionCarBodyCarBrandFragmentToCarBodyCarModelFragment())
  }

  override val titleRes: Int?
    get() = 2131953151

  override val secondHintRes: Int
    get() = 2131953152

  override val searchEnabled: Boolean
    get() = false

  override val dateInfo: SelectFromListFragment.DateInfo? = null

  /**
   * Cancelling does not go back; it moves on to the model step with no brand stored.
   */
  override val cancelAction: (() -> Unit)
    get() = {
      navigateToModel()
    }

  override val dateChangeListener: ((Int, Int, Int) -> Unit)? = null

  /**
   * carType uses the brand's type as both value and name. Because of the filter above, that type
   * is always "car".
   */
  override val onItemSelected: ((CarBrand) -> Unit)
    get() = {
      bimeActivity.optionalCovers.selectedCar = it
      bimeActivity.optionalCovers.carType = ValueName(it.type, it.type)
      navigateToModel()
    }

  override val hintRes: Int
    get() = 2131953556

  override val iconRes: Int?
    get() = 2131231380
}
