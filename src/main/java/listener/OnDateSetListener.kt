package listener

import java.util.Calendar

/**
 * Gets the day picked in a date picker: the picker's request [id], the day as a Calendar, and the
 * solar day, month (1-12) and year.
 */
interface OnDateSetListener {
    fun onDateSet(id: Int, calendar: Calendar?, dayOfMonth: Int, month: Int, year: Int)
}
