package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The explanation line above a code field (`tvExplains`); setMainText shows the given text.
 */
class ExplainTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setMainText(mainText: String) {
        text = mainText
    }
}
