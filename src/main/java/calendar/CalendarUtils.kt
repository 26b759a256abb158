package calendar

import expiredate.ExpireDateState

object CalendarUtils {
    /** Today in the Persian calendar. */
    fun now(): ExpireDateState = ExpireDateState()
}
