package ir.mimelin.android.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.analytics.FontUtils

/**
 * A two-option switch: the right option and the left option, one of them selected (drawn in
 * [selectedColor], the other in [unselectedColor]). A tap on the option not selected selects it
 * and tells the listener whether the right option is now the selected one.
 */
class CustomToggleView(
    context: Context,
    @ColorRes private val selectedColor: Int,
    @ColorRes private val unselectedColor: Int,
    private var isRightSelected: Boolean = true
) : LinearLayout(context) {

    private val rightView = optionView()
    private val leftView = optionView()
    private var onItemClick: ((Boolean) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        layoutDirection = LAYOUT_DIRECTION_RTL
        addView(rightView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(leftView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        rightView.setOnClickListener { select(true) }
        leftView.setOnClickListener { select(false) }
    }

    private fun optionView() = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        typeface = FontUtils.regular(context)
        val padding = dp(8)
        setPadding(padding, padding, padding, padding)
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density + 0.5f).toInt()

    fun setRightTitle(title: CharSequence) {
        rightView.text = title
    }

    fun setLeftTitle(title: CharSequence) {
        leftView.text = title
    }

    /** The rounded frame around both options. */
    fun setImageDrawableBackground() {
        background = GradientDrawable().apply {
            cornerRadius = dp(8).toFloat()
            setStroke(dp(1), ContextCompat.getColor(context, unselectedColor))
        }
    }

    /** Draws the options for the current selection. */
    fun setup() {
        paint(rightView, isRightSelected)
        paint(leftView, !isRightSelected)
    }

    fun build() = setup()

    fun setOnItemClickListener(listener: (Boolean) -> Unit) {
        onItemClick = listener
    }

    private fun select(right: Boolean) {
        if (right == isRightSelected) return
        isRightSelected = right
        setup()
        onItemClick?.invoke(right)
    }

    private fun paint(view: TextView, selected: Boolean) {
        val color = ContextCompat.getColor(context, if (selected) selectedColor else unselectedColor)
        view.background = if (selected) GradientDrawable().apply {
            cornerRadius = dp(8).toFloat()
            setColor(color)
        } else null
        view.setTextColor(if (selected) ContextCompat.getColor(context, android.R.color.white) else color)
    }
}
