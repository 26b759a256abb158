/*
 * A Material bottom sheet whose content is built in init. It is a right-to-left column holding the
 * title, a container for rows, a hidden check box and the confirm button. The setters return the
 * sheet itself so calls can be chained. Each addRow call appends one more line, so the same row
 * added twice shows twice. A click on confirm passes this sheet to the callback given to
 * setOnConfirm, and the callback can read isConfirmed. The click handler itself does not dismiss
 * the sheet.
 */
package ri

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.FontUtils
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.models.BottomSheetRowDataModel

/**
 * A summary sheet to confirm: a title, titled rows (a card row on its bank's colour), an optional
 * check box and a confirm button that hands the sheet to the callback.
 */
class BottomSheetDialog(context: Context) : com.google.android.material.bottomsheet.BottomSheetDialog(context) {

    interface BottomSheetCallback {
        fun onConfirm(bottomSheet: BottomSheetDialog)
    }

    /**
     * Converts dp to pixels with the system display density, rounding to nearest through the +0.5.
     * For example, dp(24) at density 1.3125 gives 31.5 + 0.5 = 32.
     */
    private fun dp(value: Int) = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    private var callback: BottomSheetCallback? = null

    private val titleView = TextView(context).apply {
        textSize = 16f
        typeface = FontUtils.bold(context)
        gravity = Gravity.START
    }

    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    private val checkBox = CheckBox(context).apply {
        setText(R.string.save_destination_card)
        typeface = FontUtils.regular(context)
        visibility = android.view.View.GONE
    }

    private val confirmButton = MaterialButton(context).apply {
        setText(R.string.confirm)
        typeface = FontUtils.medium(context)
    }

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = LinearLayout.LAYOUT_DIRECTION_RTL
            setPadding(dp(24), dp(24), dp(24), dp(16))
            addView(titleView)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Every child spans the width and is as
            // tall as its content.
            addView(rows, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(12) })
            addView(checkBox, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(12) })
            addView(confirmButton, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(24) })
        }
        setContentView(root)
        // The callback is read at click time, so setOnConfirm can be called after construction. If
        // no callback is set, the click does nothing.
        confirmButton.setOnClickListener { callback?.onConfirm(this) }
    }

    fun setOnConfirm(callback: BottomSheetCallback): BottomSheetDialog = apply { this.callback = callback }

    fun setTitle(title: String): BottomSheetDialog = apply { titleView.text = title }

    fun showCheckBox(): BottomSheetDialog = apply { checkBox.visibility = android.view.View.VISIBLE }

    /**
     * Ticks the check box.
     */
    fun markSelected(): BottomSheetDialog = apply { checkBox.isChecked = true }

    /**
     * This reports only whether the check box is ticked, not whether confirm was pressed. It stays
     * false unless markSelected was called or the user ticks the box.
     */
    fun isConfirmed(): Boolean = checkBox.isChecked

    fun addRow(row: BottomSheetRowDataModel): BottomSheetDialog = apply {
        val line = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(dp(12), dp(8), dp(12), dp(8))
            // backgroundColor is used as a colour resource id through ContextCompat.getColor. A
            // null or 0 value leaves the line with no background.
            row.backgroundColor?.takeIf { it != 0 }?.let { color ->
                background = GradientDrawable().apply {
                    cornerRadius = dp(8).toFloat()
                    setColor(ContextCompat.getColor(context, color))
                }
            }
        }
        // With weight 1 and zero width, the title takes all the space the text leaves. Under the
        // inherited RTL direction, the title sits on the right and the text on the left.
        line.addView(TextView(context).apply {
            text = row.title
            typeface = FontUtils.regular(context)
        }, LinearLayout.LayoutParams(0, -2, 1f))
        line.addView(TextView(context).apply {
            text = row.text
            typeface = FontUtils.medium(context)
        }, LinearLayout.LayoutParams(-2, -2))
        rows.addView(line, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(8) })
    }
}
