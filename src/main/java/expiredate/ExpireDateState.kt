package expiredate

import android.icu.text.DateFormatSymbols
import android.icu.util.Calendar
import android.icu.util.ULocale

/**
 * A day in the Persian (solar hijri) calendar, starting at today. [month] runs 1..12.
 */
class ExpireDateState {
    private val calendar: Calendar = Calendar.getInstance(PERSIAN)

    val timeMillis: Long get() = calendar.timeInMillis
    val year: Int get() = calendar.get(Calendar.YEAR)
    val month: Int get() = calendar.get(Calendar.MONTH) + 1
    val day: Int get() = calendar.get(Calendar.DAY_OF_MONTH)
    val monthName: String get() = DateFormatSymbols(calendar, PERSIAN).months[calendar.get(Calendar.MONTH)]

    /** Day, month name and year, e.g. for a birth date. */
    val persianLongDate: String get() = "$day $monthName $year"

    fun setTimeMillis(millis: Long) {
        calendar.timeInMillis = millis
    }

    fun setDate(year: Int, month: Int, day: Int) {
        calendar.clear()
        calendar.set(year, month - 1, day)
    }

    fun daysInMonth(): Int = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

    companion object {
        private val PERSIAN = ULocale("fa_IR@calendar=persian")
    }
}
