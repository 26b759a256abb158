/*
 * A Builder writes the range, the preselected day, the request id and the listener into one dialog
 * instance before it is shown. onCreateDialog then builds year, month and day NumberPicker wheels,
 * clamps the starting day into the range, and keeps the month and day limits in step with the year
 * and month through refresh. Dates travel as (year, month, day) triples in the solar calendar and
 * are ordered through key.
 */
package picker

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import date.CalendarDate
import listener.OnDateSetListener
import java.util.Calendar

/**
 * Picks a day of the solar (Persian) calendar with year, month and day wheels. With a limited
 * range only days between the min and max dates can be picked. OK hands the day to the listener
 * with the builder's request id.
 */
class DatePickerDialog : DialogFragment() {

    private var requestId: Int = 0
    private var minDate: Triple<Int, Int, Int>? = null
    private var maxDate: Triple<Int, Int, Int>? = null
    private var rangeLimited: Boolean = false
    /**
     * Stays null unless the builder got a full date, in which case it wins over the min date and
     * today.
     */
    private var selected: Triple<Int, Int, Int>? = null
    private var listener: OnDateSetListener? = null

    /**
     * Each setter writes straight into one dialog instance and returns the builder. build attaches
     * the listener and returns that same instance.
     */
    class Builder {
        private val dialog = DatePickerDialog()

        fun setRequestId(id: Int) = apply { dialog.requestId = id }

        fun setMaxDate(calendar: Calendar) = apply { dialog.maxDate = solarOf(calendar) }

        fun setMinDate(calendar: Calendar) = apply { dialog.minDate = solarOf(calendar) }

        fun setMinDateOf(year: Int, month: Int, day: Int) = apply { dialog.minDate = Triple(year, month, day) }

        fun setRangeLimited(limited: Boolean) = apply { dialog.rangeLimited = limited }

        /** A day of 0 (nothing picked yet) leaves today, or the min date, preselected. */
        fun setSelectedDate(day: Int, month: Int, year: Int) = apply {
            if (day > 0 && month > 0 && year > 0) dialog.selected = Triple(year, month, day)
        }

        fun build(listener: OnDateSetListener): DatePickerDialog = dialog.also { it.listener = listener }

        /**
         * Reads the solar year, month and day of the given Calendar through CalendarDate.
         */
        private fun solarOf(calendar: Calendar): Triple<Int, Int, Int> = CalendarDate(calendar).let {
            Triple(it.year(), it.month(), it.day())
        }
    }

    /**
     * Packs a date into one comparable int: month 7, day 15 adds 715 to the year times 10000.
     * Comparing keys orders dates because month and day stay below 100.
     */
    private fun key(date: Triple<Int, Int, Int>) = date.first * 10000 + date.second * 100 + date.third

    /**
     * Months 1 to 6 get 31 days and months 7 to 11 get 30, so month 7 ends at 30.
     */
    private fun daysIn(year: Int, month: Int): Int = when {
        month <= 6 -> 31
        month <= 11 -> 30
        // Esfand has 30 days in a leap year: the day after its 29th is still in Esfand.
        else -> if (CalendarDate(CalendarDate.toCalendar(year, 12, 30)).month() == 12) 30 else 29
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val today = CalendarDate(Calendar.getInstance()).let { Triple(it.year(), it.month(), it.day()) }
        // The min and max dates bound the wheels only when rangeLimited is set. Otherwise they are
        // ignored even if the builder set them.
        val low = if (rangeLimited) minDate else null
        val high = if (rangeLimited) maxDate else null
        // Starts from the selected day, else the min date, else today, then clamps into the range.
        // A selected day earlier than low starts at low, and one later than high starts at high.
        var start = selected ?: low ?: today
        if (low != null && key(start) < key(low)) start = low
        if (high != null && key(start) > key(high)) start = high

        val yearPicker = NumberPicker(ctx)
        val monthPicker = NumberPicker(ctx)
        val dayPicker = NumberPicker(ctx)
        // Without bounds the year wheel spans from 100 years before to 10 years after today's
        // year.
        yearPicker.minValue = low?.first ?: (today.first - 100)
        yearPicker.maxValue = high?.first ?: (today.first + 10)
        yearPicker.value = start.first

        // Cuts the month wheel at the min or max month only in a boundary year. It cuts the day
        // wheel at the min or max day only in a boundary month, and otherwise ends it at the
        // month's length. The month range is set before monthPicker.value is read, so the day
        // limits use an already clamped month. A NumberPicker pulls its value into a shrunk range,
        // so going from month 6, day 31 to month 7 leaves day 30.
        fun refresh() {
            val y = yearPicker.value
            monthPicker.minValue = if (low != null && y == low.first) low.second else 1
            monthPicker.maxValue = if (high != null && y == high.first) high.second else 12
            val m = monthPicker.value
            dayPicker.minValue = if (low != null && y == low.first && m == low.second) low.third else 1
            dayPicker.maxValue = if (high != null && y == high.first && m == high.second) high.third else daysIn(y, m)
        }
        // Full ranges go on before the start values. A NumberPicker clamps setValue to its current
        // range, so start.second and start.third would otherwise be lost before refresh narrows
        // around them.
        monthPicker.minValue = 1
        monthPicker.maxValue = 12
        monthPicker.value = start.second
        dayPicker.minValue = 1
        dayPicker.maxValue = 31
        dayPicker.value = start.third
        refresh()
        // Only year and month changes re-limit the wheels, because the day range depends on both
        // while a day change affects nothing else.
        yearPicker.setOnValueChangedListener { _, _, _ -> refresh() }
        monthPicker.setOnValueChangedListener { _, _, _ -> refresh() }

        // The day, month and year wheels share the row equally by weight 1, each with its own copy
        // of the layout params.
        val wheels = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            addView(dayPicker, params)
            addView(monthPicker, LinearLayout.LayoutParams(params))
            addView(yearPicker, LinearLayout.LayoutParams(params))
        }
        return AlertDialog.Builder(ctx)
            .setView(wheels)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val y = yearPicker.value
                val m = monthPicker.value
                val d = dayPicker.value
                // The listener gets the day both as a Calendar converted from the solar date and
                // as separate day, month and year numbers, tagged with requestId. Cancel calls
                // nothing.
                listener?.onDateSet(requestId, CalendarDate.toCalendar(y, m, d), d, m, y)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
