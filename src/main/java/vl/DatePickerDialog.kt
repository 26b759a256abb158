package vl

import android.app.AlertDialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.NumberPicker
import date.CalendarDate

/**
 * A solar (Persian) date picker in a dialog: year wheel between [minYear] and [maxYear], month and
 * day wheels; OK hands the day to the callback, cancel hands null.
 */
object DatePickerDialog {

    /** A picked day: solar year, month 1-12, day. */
    data class PickedDate(val year: Int, val month: Int, val day: Int)

    fun show(
        context: Context,
        title: String,
        maxYear: Int,
        minYear: Int,
        year: Int,
        month: Int,
        day: Int,
        onPicked: (PickedDate?) -> Unit
    ) {
        val yearPicker = NumberPicker(context).apply {
            minValue = minOf(minYear, maxYear)
            maxValue = maxOf(minYear, maxYear)
            value = year.coerceIn(minValue, maxValue)
        }
        val monthPicker = NumberPicker(context).apply {
            minValue = 1
            maxValue = 12
            value = month.coerceIn(1, 12)
        }
        val dayPicker = NumberPicker(context).apply { minValue = 1 }
        fun refreshDays() {
            val m = monthPicker.value
            dayPicker.maxValue = when {
                m <= 6 -> 31
                m <= 11 -> 30
                // Esfand has 30 days in a leap year: its 30th is still in Esfand.
                CalendarDate(CalendarDate.toCalendar(yearPicker.value, 12, 30)).month() == 12 -> 30
                else -> 29
            }
        }
        refreshDays()
        dayPicker.value = day.coerceIn(1, dayPicker.maxValue)
        yearPicker.setOnValueChangedListener { _, _, _ -> refreshDays() }
        monthPicker.setOnValueChangedListener { _, _, _ -> refreshDays() }

        val wheels = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(dayPicker, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(monthPicker, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(yearPicker, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setView(wheels)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                onPicked(PickedDate(yearPicker.value, monthPicker.value, dayPicker.value))
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onPicked(null) }
            .show()
    }
}
