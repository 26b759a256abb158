package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Rect
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged

/**
 * Entry field for a 5-digit SMS code (the `etCode` of the verify and change-password screens).
 * [text] is the code typed so far; the complete listener runs each time the field reaches 5 digits.
 */
class CodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val input = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        gravity = Gravity.CENTER
        isSingleLine = true
    }

    private var onComplete: (() -> Unit)? = null

    val text: String get() = input.text?.toString() ?: ""

    init {
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        input.doAfterTextChanged { if (it?.length == CODE_LENGTH) onComplete?.invoke() }
    }

    fun setOnCompleteListener(listener: () -> Unit) {
        onComplete = listener
    }

    // The inner field takes the touches, so clicks and focus go to it.
    override fun setOnClickListener(l: OnClickListener?) {
        input.setOnClickListener(l)
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean =
        input.requestFocus(direction, previouslyFocusedRect)

    companion object {
        const val CODE_LENGTH = 5
    }
}
