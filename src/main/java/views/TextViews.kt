package views

import android.widget.TextView

/** The text takes at most [lines] lines; the rest is cut at the ellipsis. */
fun TextView.setBottomLine(lines: Int) {
    maxLines = lines
}
