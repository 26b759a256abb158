/*
 * Builds a Material button that shows the string resource textRes in the regular font from
 * FontUtils.
 */
package widget

import android.content.Context
import app.analytics.FontUtils
import com.google.android.material.button.MaterialButton

fun createButton(context: Context, textRes: Int): MaterialButton = MaterialButton(context).apply {
    setText(textRes)
    typeface = FontUtils.regular(context)
}
