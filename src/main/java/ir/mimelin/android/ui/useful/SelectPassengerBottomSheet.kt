/*
 * Takes a title, a passenger list and a listener through chained setters, and builds a new
 * scrolling dialog on each show with one tappable row per passenger, in list order. The listener
 * receives the passenger object itself, not its index.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import ub.SavedPassenger

/**
 * Bottom sheet listing the user's saved passengers; a tap hands the passenger to the listener
 * and closes the sheet.
 */
class SelectPassengerBottomSheet(private val context: Context) {

    interface OnPassengerSelectedListener {
        fun onPassengerSelected(savedPassenger: SavedPassenger)
    }

    private var title: String = ""
    private var passengers: List<SavedPassenger> = emptyList()
    private var listener: OnPassengerSelectedListener? = null

    fun setTitle(title: String) = apply { this.title = title }

    fun setPassengers(passengers: List<SavedPassenger>) = apply { this.passengers = passengers }

    fun setListener(listener: OnPassengerSelectedListener) = apply { this.listener = listener }

    fun show() {
        val dialog = BottomSheetDialog(context)
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(TextView(context).apply { text = title; textSize = 16f })
            passengers.forEach { passenger ->
                addView(TextView(context).apply {
                    // Joins the trimmed full name and the national code with " - ", dropping
                    // whichever part is empty. For example, first name "A", an empty last name and
                    // code "12" give "A - 12", and empty names with code "12" give just "12".
                    text = listOf("${passenger.firstName} ${passenger.lastName}".trim(), passenger.nationalCode)
                        .filter { it.isNotEmpty() }.joinToString(" - ")
                    // Integer half of the 16dp padding: 42 pixels gives 21 above and 21 below each
                    // row.
                    setPadding(0, pad / 2, 0, pad / 2)
                    setOnClickListener {
                        listener?.onPassengerSelected(passenger)
                        dialog.dismiss()
                    }
                })
            }
        }
        dialog.setContentView(ScrollView(context).apply { addView(content) })
        dialog.show()
    }
}
