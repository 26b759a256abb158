package ir.mimelin.android.widget

import android.content.Context
import com.google.android.material.button.MaterialButton

/**
 * The app's button: a Material button styled by [defStyleAttr] that shows the text [textRes]
 * (none when 0).
 */
open class HSButton(context: Context?, defStyleAttr: Int, textRes: Int) :
    MaterialButton(requireNotNull(context), null, defStyleAttr) {
    init {
        if (textRes != 0) setText(textRes)
    }
}
