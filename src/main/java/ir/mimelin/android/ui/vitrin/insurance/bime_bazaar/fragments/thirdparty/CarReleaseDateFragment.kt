package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import date.ExpireDateState
import directions.CarReleaseDateFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

class CarReleaseDateFragment : SelectFromListFragment<ValueName>() {

    private val titleRes = R.string.release_date_car_message

    private val subtitleRes = R.string.release_date_car_message

    private val actionRes = R.string.raw_select_model

    private val iconRes = R.drawable.domain

    private var dialogTitleRes: Int? = null

    private val isDateMode = true

    private var onItemSelected: ((ValueName) -> Unit)? = null

    /**
     * Cancelling the picker still moves on, so carReleaseDate keeps whatever value it already had.
     */
    private val onCancelAction: () -> Unit = { navigateNext() }

    private fun navigateNext() {
        bimeActivity.navigate(CarReleaseDateFragmentDirections.actionNext())
    }

    /**
     * Stored as day-month-year with no zero padding, so year 2020, month 3 and day 5 give
     * "5-3-2020".
     */
    private val onDateSet: (year: Int, month: Int, day: Int) -> Unit = { year, month, day ->
        bimeActivity.draftStore.carReleaseDate = "$day-$month-$year"
        navigateNext()
    }

    private val calendar = ExpireDateState()

    /**
     * The picker starts at today and allows only the current year and the ten before it. If the
     * current year is 1402, the range is 1392 to 1402.
     */
    private var dateInfo = SelectFromListFragment.DateInfo(
        year = calendar.year,
        minYear = calendar.year - 10,
        maxYear = calendar.year,
        month = calendar.month,
        day = calendar.day
    )

    override fun getTitleRes(): Int = titleRes

    /**
     * A new empty list on every read, because this screen collects a date rather than a list
     * choice.
     */
    override val items: ArrayList<ValueName>
        get() = ArrayList()

    override fun getSecondHintRes(): Int = subtitleRes

    override fun getHintRes(): Int = actionRes

    override fun getIconRes(): Int? = iconRes

    override fun getDialogTitleRes(): Int? = dialogTitleRes

    override fun isDateMode(): Boolean = isDateMode

    override fun getDateInfo(): SelectFromListFragment.DateInfo? = dateInfo

    override fun getItemSelectListener(): ((ValueName) -> Unit)? = onItemSelected

    override fun getCancelAction(): (() -> Unit)? = onCancelAction

    override fun getDateChangeListener(): ((year: Int, month: Int, day: Int) -> Unit)? =
        onDateSet
}
