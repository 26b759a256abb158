/*
 * Builds a horizontal bar in code, with an icon that keeps its own size and a title that fills the
 * rest, both centred vertically. Icon taps are forwarded through one stored listener, so a later
 * call to setOnActionIconClickListener replaces the earlier listener, and taps before any is set
 * do nothing.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * Screen toolbar of the profile screens: an action icon at the start and a title after it.
 * A tap on the icon goes to the listener set with [setOnActionIconClickListener].
 */
class CustomToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnActionIconClickListener {
        /**
         * The empty default body lets an implementer skip overriding it, so a tap then does
         * nothing.
         */
        fun onActionIconClick() {}
    }

    private val icon = ImageView(context)
    private val title = TextView(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private var listener: OnActionIconClickListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Width 0 with weight 1 makes the title take all the width the icon leaves.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        icon.setOnClickListener { listener?.onActionIconClick() }
    }

    fun setIcon(@DrawableRes resId: Int) = icon.setImageResource(resId)

    fun setTitle(text: String) {
        title.text = text
    }

    fun setOnActionIconClickListener(listener: OnActionIconClickListener) {
        this.listener = listener
    }

    fun closeKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses this bar's own window token, so the keyboard is hidden for the window the toolbar
        // is attached to; flag 0 asks for no extra hide options.
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
}
