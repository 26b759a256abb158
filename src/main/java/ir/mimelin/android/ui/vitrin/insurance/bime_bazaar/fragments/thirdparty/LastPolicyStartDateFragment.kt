/*
 * Date-picker step that records the start date of the last policy, then opens the expiry-date
 * screen. With date mode on and an empty item list, dateChangeListener writes the date to the
 * draft store before navigating. Cancelling navigates without storing. Here navigation is called
 * directly, while the expiry step posts it.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import date.ExpireDateState
import directions.LastPolicyStartDateDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

/**
 * Selects the *start* date (تاریخ شروع) of the last policy.
 */
class LastPolicyStartDateFragment : SelectFromListFragment<ValueName>() {

    override val titleRes: Int = R.string.desc_start_date_selector
    override val secondHintRes: Int = R.string.desc_start_date_selector
    override val hintRes: Int = R.string.desc_start_date_selector
    override val iconRes: Int = R.drawable.ic_calendar

    override var itemSelectListener: ((ValueName) -> Unit)? = null
    var defaultSelection: Int? = null

    override val items: ArrayList<ValueName>
        get() = arrayListOf()
    override val isDateMode: Boolean = true

    override val cancelAction: () -> Unit = { navigateToExpireDate() }

    /**
     * Uses the same unpadded day-month-year format as the expiry step.
     */
    override val dateChangeListener: (year: Int, month: Int, day: Int) -> Unit =
        { year, month, day ->
            bimeActivity.draftStore.setLastPolicyStartDate("$day-$month-$year") // store start date in the request
            navigateToExpireDate()
        }

    fun navigateToExpireDate() {
        findNavController().navigate(
            LastPolicyStartDateDirections.actionToLastPolicyExpireDate()
        )
    }

    /**
     * Must stay above dateInfo, whose initializer reads it in declaration order.
     */
    private val calendar = ExpireDateState()

    /**
     * Excludes the current year: a calendar.year of 1400 limits the picker to 1390 through 1399
     * and opens on 1399 with the calendar's day and month.
     */
    override var dateInfo: DateInfo? = DateInfo(
        initYear = calendar.year - 1,
        minYear = calendar.year - 10,
        maxYear = calendar.year - 1,
        initDay = calendar.day,
        initMonth = calendar.month
    )
}
