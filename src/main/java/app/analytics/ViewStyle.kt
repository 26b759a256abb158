package app.analytics

import android.view.View
import android.widget.TextView
import app.style.applyDefaultStyle

/**
 * Gives a view built in code the app's default style: a text view (a radio button too) gets the
 * default text style; other views keep theirs.
 */
fun View.applyStyle() {
    if (this is TextView) applyDefaultStyle()
}

/**
 * Readies a view built in code for a constraint layout: it gets an id if it has none.
 */
fun View.setupView() {
    if (id == View.NO_ID) id = View.generateViewId()
}

/**
 * Makes a CustomEditText a display-only field: its text is set by code, it takes no focus or
 * typing.
 */
fun ir.mimelin.android.widget.CustomEditText.setupInput() {
    editText.isFocusable = false
    editText.isFocusableInTouchMode = false
    editText.isCursorVisible = false
}

/**
 * Lays a container's children out in a column, centred (as placeholders are).
 */
fun android.widget.LinearLayout.styleContainer() {
    orientation = android.widget.LinearLayout.VERTICAL
    gravity = android.view.Gravity.CENTER
}

/**
 * The page's rows as a fresh list of their own, ready to be appended after the rows already shown.
 */
fun <T> Iterable<T>.handleLoading(): ArrayList<T> = ArrayList(toList())

/**
 * Gives a view back to the user: enabled again, and a text field emptied.
 */
fun View.reset() {
    isEnabled = true
    if (this is android.widget.EditText) text?.clear()
}
