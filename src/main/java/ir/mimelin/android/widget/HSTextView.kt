package ir.mimelin.android.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/**
 * A text view in the given font, size (sp) and colour.
 */
class HSTextView(context: Context, fontRes: Int, textSizeSp: Float, colorRes: Int) : AppCompatTextView(context) {
    init {
        typeface = ResourcesCompat.getFont(context, fontRes)
        textSize = textSizeSp
        setTextColor(ContextCompat.getColor(context, colorRes))
    }
}
