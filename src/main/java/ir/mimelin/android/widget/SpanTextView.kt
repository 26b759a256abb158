package ir.mimelin.android.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text whose whole span is a link (the sign-in terms line, `tvTerms`): a tap on it runs the
 * listener given to setOnSpanClickListener.
 */
class SpanTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setOnSpanClickListener(listener: () -> Unit) {
        val span = SpannableString(text)
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = listener()
        }, 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = span
        movementMethod = LinkMovementMethod.getInstance()
    }
}
