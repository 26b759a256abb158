package extensions

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton

/**
 * Gives the button the colour resource as its enabled background; the disabled colour it already
 * had stays.
 */
fun MaterialButton.applyThemeColor(colorRes: Int) {
    val enabled = intArrayOf(android.R.attr.state_enabled)
    val disabled = intArrayOf(-android.R.attr.state_enabled)
    val color = ContextCompat.getColor(context, colorRes)
    val disabledColor = backgroundTintList?.getColorForState(disabled, color) ?: color
    backgroundTintList = ColorStateList(arrayOf(enabled, disabled), intArrayOf(color, disabledColor))
}
