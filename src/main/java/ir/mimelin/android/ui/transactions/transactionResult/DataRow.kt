package ir.mimelin.android.ui.transactions.transactionResult

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One row of the receipt: the title on the start side and its value on the end side.
 */
class DataRow(context: Context) : LinearLayout(context) {
    val tvTitle: TextView = TextView(context).apply { gravity = Gravity.START }
    val tvTitleValue: TextView = TextView(context).apply { gravity = Gravity.END }

    init {
        orientation = HORIZONTAL
        addView(tvTitle, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(tvTitleValue, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setData(title: String, value: String) {
        tvTitle.text = title
        tvTitleValue.text = value
    }
}
