/*
 * Lays out one row in code: a 32dp icon, a weighted text column that takes the spare width, then
 * three 32dp cells for minus, count and plus. The row only displays values. Minus and plus taps go
 * straight to the listener, and nothing here changes the count. The caller must apply the change
 * and then call setCount to show it.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One passenger group's row: icon, title and description, and minus / count / plus. The minus
 * button is off at the row's minimum.
 */
class PassengerCountView(context: Context) : LinearLayout(context) {

    interface OnButtonClickListener {
        fun onMinusClick()
        fun onPlusClick()
    }

    private val icon = ImageView(context)
    private val title = TextView(context).apply { textSize = 14f }
    private val description = TextView(context).apply { textSize = 11f }
    private val minus = TextView(context).apply { text = "−"; textSize = 20f; gravity = Gravity.CENTER }
    private val count = TextView(context).apply { textSize = 16f; gravity = Gravity.CENTER }
    private val plus = TextView(context).apply { text = "+"; textSize = 20f; gravity = Gravity.CENTER }
    private var listener: OnButtonClickListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        // One pixel size shared by the icon and the three button cells, for example 64 px at
        // density 2.0.
        val size = (32 * resources.displayMetrics.density).toInt()
        addView(icon, LayoutParams(size, size))
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            setPadding(pad, 0, pad, 0)
            addView(title)
            addView(description)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(minus, LayoutParams(size, size))
        addView(count, LayoutParams(size, size))
        addView(plus, LayoutParams(size, size))
        // A disabled view gets no click, so onMinusClick is not called while setCount keeps minus
        // off at the minimum.
        minus.setOnClickListener { listener?.onMinusClick() }
        plus.setOnClickListener { listener?.onPlusClick() }
    }

    fun setValues(title: String, description: String, iconRes: Int) {
        this.title.text = title
        this.description.text = description
        icon.setImageResource(iconRes)
    }

    /** Shows [value]; at or below [min] the minus button is off. */
    fun setCount(value: Int, min: Int = 0) {
        count.text = value.toString()
        // Example: setCount(0) with the default min of 0 disables minus and dims it to 40% alpha,
        // and setCount(1) enables it again. No upper limit is checked here, so plus stays active.
        minus.isEnabled = value > min
        minus.alpha = if (value > min) 1f else 0.4f
    }

    fun setOnButtonClickListener(listener: OnButtonClickListener) {
        this.listener = listener
    }
}
