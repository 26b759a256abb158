package date

/**
 * A day of the solar (Persian) calendar: year, month 1-12, day 1-31.
 */
open class DateSelection {
    private var day: Int = 0
    private var month: Int = 0
    private var year: Int = 0

    fun setDate(day: Int, month: Int, year: Int) {
        this.day = day
        this.month = month
        this.year = year
    }

    fun day(): Int = day

    fun month(): Int = month

    fun year(): Int = year
}
