package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.CarUsageFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

class CarUsageFragment : BaseSelectFragment() {

    override val titleRes = R.string.car_usage_title
    override val maxSelection = 2

    private val onNext: () -> Unit = {
        navigateToCarBrand()
    }

    /**
     * Picking a usage saves it to the draft before moving on. onNext moves on without saving
     * anything.
     */
    private val onItemSelected: (item: ValueName) -> Unit = {
        bimeActivity.draftStore.carUsage = it
        navigateToCarBrand()
    }

    override fun getOnNextCallback(): () -> Unit = onNext

    override fun getOnItemSelectedCallback(): (item: ValueName) -> Unit = onItemSelected

    override fun getFilteredCarUsages(): ArrayList<ValueName> {
        // Only usages whose value is listed as active are offered
        val carUsages = bimeActivity.thirdPartyConfig.carUsages.filter {
            bimeActivity.thirdPartyConfig.activeCarUsage.contains(it.value)
        }
        // The filter returns a read-only List, so it is copied into the ArrayList this override
        // must return.
        return ArrayList(carUsages)
    }

    private fun navigateToCarBrand() {
        findNavController().navigate(
            CarUsageFragmentDirections.actionCarUsageFragmentToCarBrandFragment()
        )
    }
}
