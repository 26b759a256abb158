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
