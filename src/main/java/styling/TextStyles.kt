package styling

import android.widget.TextView
import app.style.applyDefaultStyle

/** Gives a text view built in code the app's default text style. */
fun TextView.applyTextStyle() = applyDefaultStyle()
