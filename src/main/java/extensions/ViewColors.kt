package extensions

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Paints the view's background with the colour resource. */
fun View.setBackgroundColorRes(colorRes: Int) = setBackgroundColor(ContextCompat.getColor(context, colorRes))

/** Sets the text colour from a colour resource. */
fun TextView.setTextColorRes(colorRes: Int) = setTextColor(ContextCompat.getColor(context, colorRes))

/** Lets the view take every touch on it, so none reaches the views beneath. */
fun View.enableSwallowTouch() {
    isClickable = true
    isFocusable = true
}
