package app.style

import android.widget.TextView

/** No extra font padding, so text lines up with the views around it. */
fun TextView.applyDefaultStyle() { includeFontPadding = false }
