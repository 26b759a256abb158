package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.PreviousInsuranceCompanyDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company

/**
 * Lets the user choose their previous insurer (optional step).
 */
class PreviousInsuranceCompanyFragment : SelectFromListFragment<Company>() {

    override val titleRes = R.string.desc_select_previous_insurance
    override val subtitleRes = R.string.desc_select_insurance_location
    override val hintRes = R.string.desc_selected_insurance_company
    override val iconRes = R.drawable.ic_insurance
    override val itemSelectListener: (Company) -> Unit = {
        bimeActivity.draftStore.setPreviousCompany(it)
        navigateToLastPolicyStart()
    }

    /**
     * This step is optional, so confirming moves on without storing any previous company.
     */
    override val confirmAction: () -> Unit = { navigateToLastPolicyStart() }

    fun navigateToLastPolicyStart() {
        findNavController().navigate(
            PreviousInsuranceCompanyDirections.actionToLastPolicyStartDate()
        )
    }

    /**
     * The list comes directly from the base info held by the view model.
     */
    override val items: ArrayList<Company>
        get() = bimeActivity.thirdPartyConfig.companies

    override val defaultSelection: Int = R.string.desc_select_previous_insurance

    /**
     * No date picker is shown for this step.
     */
    override var dateInfo: DateInfo? = null
    override var required: Boolean = false
    override var dateSelectListener: ((year: Int, month: Int, day: Int) -> Unit)? = null // this step does not request dates
}
