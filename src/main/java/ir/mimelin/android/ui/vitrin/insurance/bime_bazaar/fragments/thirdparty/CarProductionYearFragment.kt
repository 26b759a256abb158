package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.CarProductionYearFragmentDirections
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import java.util.Calendar

class CarProductionYearFragment : SelectFromListFragment<ValueName>() {

    override fun getItems(): ArrayList<ValueName> {
        val list = arrayListOf<ValueName>()
        var year = Calendar.getInstance().get(Calendar.YEAR)
        var index = 0
        // 31 entries, counting down from the current Gregorian year. For example, in 2024 the
        // first entry is value "1403" with label "2024 - 1403", and the last is "1994 - 1373".
        while (index < 31) {
            // Solar Hijri year counterpart of the Gregorian year
            val persianYear = year - 621
            index++
            list.add(ValueName((year - 621).toString(), "${year--} - $persianYear"))
        }
        return list
    }

    private fun navigateToHadInsurance() {
        findNavController().navigate(CarProductionYearFragmentDirections.actionCarProductionYearFragmentToHadInsuranceFragment())
    }

    override val titleRes: Int = 2131953153
    override val subtitleRes: Int = 2131953016
    override val emptyMessageRes: Int = 2131953016
    override val iconRes: Int = 2131231040
    override val onItemSelected: (ValueName) -> Unit = {
        bimeActivity.draftStore.selectYear(it)
        navigateToHadInsurance()
    }
    override val nextTitleRes: Int = 2131953016
    override val onNextClicked: () -> Unit = {
        navigateToHadInsurance()
    }
    override var dateInfo: SelectFromListFragment.DateInfo? = null
    override var enabled: Boolean = false
    override var onDateSelected: ((Int, Int, Int) -> Unit)? = null
}
