/*
 * Sets up the shared list-picker screen in date mode so it asks for a car's release date, and it
 * shows no list entries. Picking a date saves it to the draft and moves on to the next step.
 * Cancelling moves on without saving. The picker opens on the year, month and day held by
 * ExpireDateState and allows only the ten years before it.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import date.ExpireDateState
import directions.CarReleaseDateFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

class CarReleaseDateFragment : SelectFromListFragment<ValueName>() {

    override val titleRes = R.string.release_date_car_message

    override val secondHintRes = R.string.release_date_car_message

    override val hintRes = R.string.raw_select_model

    override val iconRes: Int? = R.drawable.domain

    override var dialogTitleRes: Int? = null

    override val isDateMode = true

    override var itemSelectListener: ((ValueName) -> Unit)? = null

    /**
     * Cancelling leaves carReleaseDate unchanged, so any value already in the draft is kept.
     */
    override val cancelAction: () -> Unit = { navigateNext() }

    private fun navigateNext() {
        bimeActivity.navigate(CarReleaseDateFragmentDirections.actionNext())
    }

    /**
     * The date is stored without zero padding, so year 1400, month 3, day 7 becomes "7-3-1400".
     */
    override val dateChangeListener: ((year: Int, month: Int, day: Int) -> Unit)? = { year, month, day ->
        bimeActivity.draftStore.carReleaseDate = "$day-$month-$year"
        navigateNext()
    }

    private val calendar = ExpireDateState()

    /**
     * If calendar.year is 1400, the picker opens on 1400 and spans 1390 to 1400.
     */
    override var dateInfo: SelectFromListFragment.DateInfo? = SelectFromListFragment.DateInfo(
        initYear = calendar.year,
        minYear = calendar.year - 10,
        maxYear = calendar.year,
        initMonth = calendar.month,
        initDay = calendar.day
    )

    /**
     * Each read returns a new empty list, because date mode has nothing to pick from a list.
     */
    override val items: ArrayList<ValueName>
        get() = ArrayList()
}
