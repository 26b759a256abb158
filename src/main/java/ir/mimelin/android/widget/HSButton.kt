package ir.mimelin.android.widget

import android.content.Context
import com.google.android.material.button.MaterialButton

/**
 * A button of the given theme style attribute, showing the given text.
 */
class HSButton(context: Context, defStyleAttr: Int, textRes: Int) :
    MaterialButton(context, null, defStyleAttr) {
    init {
        setText(textRes)
    }
}
