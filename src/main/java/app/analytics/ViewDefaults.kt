package app.analytics

import android.util.TypedValue
import android.view.View

/** The standard look of a tappable bar: the theme's touch ripple as its background. */
fun View.defaults() {
    val value = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    if (value.resourceId != 0) setBackgroundResource(value.resourceId)
    isClickable = true
    isFocusable = true
}
