package ir.mimelin.android.widget

import android.content.Context
import android.widget.LinearLayout

/**
 * A LinearLayout that stacks its children vertically.
 */
class VerticalLinearLayout(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
    }
}
