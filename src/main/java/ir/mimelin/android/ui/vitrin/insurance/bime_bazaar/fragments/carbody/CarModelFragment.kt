package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import model.CarModelItem
import androidx.navigation.fragment.findNavController
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.SelectFromListFragment
import ok.CarModelToUsageDirections

class CarModelFragment : SelectFromListFragment<CarModelItem>() {

  /**
   * The selected car's id may be null if the brand step was cancelled; getCarModels then receives
   * null.
   */
  override fun getItems() = bimeActivity.carModels(bimeActivity.optionalCovers.selectedCar?.id)

  override val dialogTitleRes: Int
    get() = 2131953154

  override fun navigateToModel() {
    findNavController().navigate(CarModelToUsageDirections.actionCarBodyCarModelFragmentToCarBodyCarUsageFragment())
  }

  override val titleRes: Int?
    get() = 2131953154

  override val secondHintRes: Int
    get() = 2131953155

  override val searchEnabled: Boolean
    get() = false

  override val dateInfo: SelectFromListFragment.DateInfo? = null

  /**
   * Cancelling moves forward to the usage step without storing a model.
   */
  override val cancelAction: (() -> Unit)
    get() = {
      navigateToModel()
    }

  override val dateChangeListener: ((Int, Int, Int) -> Unit)? = null

  /**
   * The chosen model is stored on the shared activity before moving on to the usage step.
   */
  override val onItemSelected: ((CarModelItem) -> Unit)
    get() = {
      bimeActivity.optionalCovers.selectedCarModel = it
      navigateToModel()
    }

  override val hintRes: Int
    get() = 2131951874

  override val iconRes: Int?
    get() = 2131231040
}
