package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import calendar.ExpireDateState
import directions.LastPolicyExpireDateDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

/**
 * Selects the expiration date (تاریخ پایان) of the last policy.
 */
class LastPolicyExpireDateFragment : SelectFromListFragment<ValueName>() {

    /**
     * Title, subtitle and hint all reuse the same string resource.
     */
    override val titleRes: Int = R.string.desc_expire_date_selector
    override val subtitleRes: Int = R.string.desc_expire_date_selector
    override val hintRes: Int = R.string.desc_expire_date_selector
    override val iconRes: Int = R.drawable.ic_calendar

    override var itemSelectListener: ((ValueName) -> Unit)? = null
    override var defaultSelection: Int? = null

    /**
     * The getter returns a new empty list on every access, so this screen offers no list items.
     */
    override val items: ArrayList<ValueName>
        get() = arrayListOf()
    override val required: Boolean = true

    override val confirmAction: () -> Unit = { scheduleNavigation() }

    /**
     * Stores the date as day-month-year without zero padding; for example, day 5, month 3, year
     * 2020 is stored as "5-3-2020".
     */
    override val dateSelectListener: (year: Int, month: Int, day: Int) -> Unit =
        { year, month, day ->
            bimeActivity.draftStore.setLastPolicyExpireDate("$day-$month-$year")
            scheduleNavigation()
        }

    /**
     * Posting to the view's queue runs navigation after the current callback returns. Any
     * exception from navigate is ignored, so the user stays on this screen.
     */
    fun scheduleNavigation() {
        requireView().post {
            try {
                findNavController().navigate(
                    LastPolicyExpireDateDirections.actionToNoDamageFactor()
                )
            } catch (e: Exception) { }
        }
    }

    private val calendar = ExpireDateState()

    /**
     * The window ends at the current year and starts five years earlier. If getYear() returns
     * 1400, the range is 1395–1400.
     */
    override var dateInfo: DateInfo? = DateInfo(
        currentYear = calendar.getYear(),
        beginYear = calendar.getYear() - 5,
        endYear = calendar.getYear(),
        currentDay = calendar.getDay(),
        currentMonth = calendar.getMonth()
    )
}
