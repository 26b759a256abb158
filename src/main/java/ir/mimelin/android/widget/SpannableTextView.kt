package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose [setMainText] shows the parts of a text between asterisks in bold
 * ("Airline*Aircraft*" shows "Aircraft" bold); the asterisks are not shown.
 */
class SpannableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var highlightedTextColor: Int? = null

    /** The colour of the bold parts that [setMainText] shows. */
    fun setHighlightedTextColor(color: Int) {
        highlightedTextColor = color
    }

    fun setMainText(value: String?) {
        val builder = SpannableStringBuilder()
        (value ?: "").split('*').forEachIndexed { index, part ->
            val start = builder.length
            builder.append(part)
            if (index % 2 == 1 && part.isNotEmpty()) {
                builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                highlightedTextColor?.let { builder.setSpan(ForegroundColorSpan(it), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }
        }
        text = builder
    }
}
