/*
 * Builds and shows a bottom sheet of option rows. Callers chain addItem and
 * setOnItemSelectedListener, then call show. Each show builds a new dialog and new row views from
 * the items held at that moment. The rows sit right to left in a scrolling column.
 */
package sheets

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.analytics.FontUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import options.OptionItem

/**
 * A bottom sheet listing option rows (icon and title) in the order they were added; a tap tells
 * the listener the row's id, then closes the sheet.
 */
class OptionsBottomSheet(private val context: Context) {

    interface OnItemSelectedListener {
        fun onItemSelected(id: Int)
    }

    private val items = ArrayList<OptionItem>()
    /**
     * Null until set; a tap with no listener only closes the sheet. The field is read at tap time,
     * so a listener set after show still gets taps.
     */
    private var listener: OnItemSelectedListener? = null

    fun addItem(item: OptionItem): OptionsBottomSheet = apply { items.add(item) }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener): OptionsBottomSheet =
        apply { this.listener = listener }

    fun show() {
        val dialog = BottomSheetDialog(context)
        val density = context.resources.displayMetrics.density
        // Converts dp to pixels, rounded to the nearest pixel: 8 dp at density 1.3125 is 10.5,
        // which becomes 11.
        fun dp(value: Int) = (value * density + 0.5f).toInt()
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setPadding(0, dp(8), 0, dp(8))
        }
        items.forEach { item ->
            list.addView(TextView(context).apply {
                setText(item.title)
                typeface = FontUtils.regular(context)
                textSize = 13f
                gravity = Gravity.CENTER_VERTICAL or Gravity.START
                // Puts the icon at the start edge, which is the right side in this RTL list; an
                // icon of 0 shows no drawable.
                setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
                compoundDrawablePadding = dp(16)
                setPadding(dp(16), dp(12), dp(16), dp(12))
                setOnClickListener {
                    // The listener runs before dismiss, so its callback runs while the sheet is
                    // still showing.
                    listener?.onItemSelected(item.id)
                    dialog.dismiss()
                }
            })
        }
        dialog.setContentView(ScrollView(context).apply { addView(list) })
        dialog.show()
    }
}
