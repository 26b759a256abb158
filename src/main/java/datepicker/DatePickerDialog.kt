/*
 * Lays three NumberPicker wheels side by side in an AlertDialog and keeps the day wheel's maximum
 * at the length of the chosen Persian month through expiredate.ExpireDateState. A change of year
 * or month recomputes that maximum. OK builds a fresh state from the three wheels and passes it to
 * block, and Cancel closes without calling it.
 */
package datepicker

import android.app.Activity
import android.app.AlertDialog
import android.widget.LinearLayout
import android.widget.NumberPicker
import expiredate.ExpireDateState

/**
 * Picks a Persian date with three wheels (year, month, day). [startYear] and [endYear] bound the
 * year wheel in either order; [block] gets the picked date when it is confirmed.
 */
object DatePickerDialog {
    fun show(
        activity: Activity,
        title: String,
        startYear: Int,
        endYear: Int,
        selectedDay: Int,
        selectedMonth: Int,
        selectedYear: Int,
        isBirthDate: Boolean = false,
        block: (ExpireDateState?) -> Unit
    ) {
        val state = ExpireDateState()
        val yearPicker = NumberPicker(activity).apply {
            minValue = minOf(startYear, endYear)
            maxValue = maxOf(startYear, endYear)
            // Out-of-range years are clamped: 1350 in 1380..1402 starts at 1380.
            value = selectedYear.coerceIn(minValue, maxValue)
        }
        val monthPicker = NumberPicker(activity).apply {
            minValue = 1
            maxValue = 12
            value = selectedMonth.coerceIn(1, 12)
        }
        val dayPicker = NumberPicker(activity).apply {
            minValue = 1
            maxValue = 31
        }
        fun updateDays() {
            state.setDate(yearPicker.value, monthPicker.value, 1)
            // The Persian calendar decides the length: month 1 has 31 days and month 12 has 29 or
            // 30.
            dayPicker.maxValue = state.daysInMonth()
        }
        // This runs before the day is set, so a selected day of 31 in month 7 becomes 30.
        updateDays()
        dayPicker.value = selectedDay.coerceIn(1, dayPicker.maxValue)
        yearPicker.setOnValueChangedListener { _, _, _ -> updateDays() }
        monthPicker.setOnValueChangedListener { _, _, _ -> updateDays() }

        val wheels = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            addView(yearPicker, params)
            // Each wheel gets its own copy of the equal-weight params.
            addView(monthPicker, LinearLayout.LayoutParams(params))
            addView(dayPicker, LinearLayout.LayoutParams(params))
        }
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setView(wheels)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val picked = ExpireDateState()
                // A new state is built here, so the one used for day counts is never handed to
                // block.
                picked.setDate(yearPicker.value, monthPicker.value, dayPicker.value)
                block(picked)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
