/*
 * Turns a Calendar's Gregorian day into a solar year, month and day and stores it through
 * DateSelection; toCalendar runs the other way. Both directions count days from a fixed epoch,
 * split the count into long cycles and 4-year blocks, then map what is left onto month lengths.
 */
package date

import java.util.Calendar
import java.util.GregorianCalendar

/**
 * The solar (Persian) date of a [Calendar]'s day, and back.
 */
class CalendarDate(calendar: Calendar) : DateSelection() {

    init {
        // Calendar.MONTH counts from 0, so +1 gives the 1-12 month fromGregorian expects.
        val (y, m, d) = fromGregorian(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // setDate takes day, month, year, the reverse order of the triple.
        setDate(d, m, y)
    }

    companion object {
        private val monthStarts = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)

        /** Solar year, month, day of a Gregorian date (month 1-12). */
        fun fromGregorian(gy: Int, gm: Int, gd: Int): Triple<Int, Int, Int> {
            // From March on, the next year's count includes this year's leap day.
            val gy2 = if (gm > 2) gy + 1 else gy
            var days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 +
                    gd + monthStarts[gm - 1]
            // Each 12053 days adds 33 years, and each 1461 days below adds 4.
            var jy = -1595 + 33 * (days / 12053)
            days %= 12053
            jy += 4 * (days / 1461)
            days %= 1461
            // A block's first year has 366 days and the later ones 365.
            if (days > 365) {
                jy += (days - 1) / 365
                days = (days - 1) % 365
            }
            // Six 31-day months come first, then 30-day ones: days 190 gives month 7, day 5.
            val jm = if (days < 186) 1 + days / 31 else 7 + (days - 186) / 30
            val jd = 1 + if (days < 186) days % 31 else (days - 186) % 30
            return Triple(jy, jm, jd)
        }

        /** The Gregorian calendar day of a solar date (month 1-12). */
        fun toCalendar(jy: Int, jm: Int, jd: Int): Calendar {
            val jy2 = jy + 1595
            var days = -355668 + 365 * jy2 + (jy2 / 33) * 8 + ((jy2 % 33) + 3) / 4 + jd +
                    if (jm < 7) (jm - 1) * 31 else (jm - 7) * 30 + 186
            var gy = 400 * (days / 146097)
            days %= 146097
            if (days > 36524) {
                gy += 100 * (--days / 36524)
                days %= 36524
                // A later century's first year has no leap day, so days++ realigns it with the
                // 4-year blocks below, whose first year has 366 days.
                if (days >= 365) days++
            }
            gy += 4 * (days / 1461)
            days %= 1461
            if (days > 365) {
                gy += (days - 1) / 365
                days = (days - 1) % 365
            }
            var gd = days + 1
            val leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0
            val lengths = intArrayOf(0, 31, if (leap) 29 else 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
            var gm = 1
            // Example: day 60 of a common year becomes March 1.
            while (gm <= 12 && gd > lengths[gm]) {
                gd -= lengths[gm]
                gm++
            }
            return GregorianCalendar(gy, gm - 1, gd)
        }
    }
}
