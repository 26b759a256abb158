package date

import java.util.Calendar

/**
 * Today in the solar (Persian) calendar: the starting point of the date pickers.
 */
class ExpireDateState {
    private val today = CalendarDate(Calendar.getInstance())

    val year: Int get() = today.year()

    val month: Int get() = today.month()

    val day: Int get() = today.day()
}
