package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Two options side by side, one of them chosen. The right option is chosen when [rightSelected];
 * the chosen one is written in [selectedColor], the other in [unselectedColor]. A tap on an option
 * chooses it and tells the listener whether the right one is now chosen.
 */
class CustomToggleView(
    context: Context,
    @ColorRes private val selectedColor: Int,
    @ColorRes private val unselectedColor: Int,
    private var rightSelected: Boolean = true
) : LinearLayout(context) {

    private val leftView = TextView(context)
    private val rightView = TextView(context)
    private var listener: ((Boolean) -> Unit)? = null

    fun setRightTitle(title: CharSequence) {
        rightView.text = title
    }

    fun setLeftTitle(title: CharSequence) {
        leftView.text = title
    }

    fun setOnItemClickListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    /**
     * Lays out the two options once their titles are set.
     */
    fun build() {
        orientation = HORIZONTAL
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        removeAllViews()
        val padding = (12 * resources.displayMetrics.density).toInt()
        for (option in listOf(leftView, rightView)) {
            option.gravity = Gravity.CENTER
            option.setPadding(padding, padding, padding, padding)
            addView(option, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        leftView.setOnClickListener { select(false) }
        rightView.setOnClickListener { select(true) }
        render()
    }

    private fun select(right: Boolean) {
        rightSelected = right
        render()
        listener?.invoke(right)
    }

    private fun render() {
        val on = ContextCompat.getColor(context, selectedColor)
        val off = ContextCompat.getColor(context, unselectedColor)
        rightView.setTextColor(if (rightSelected) on else off)
        leftView.setTextColor(if (rightSelected) off else on)
        rightView.setTypeface(null, if (rightSelected) Typeface.BOLD else Typeface.NORMAL)
        leftView.setTypeface(null, if (rightSelected) Typeface.NORMAL else Typeface.BOLD)
    }
}
