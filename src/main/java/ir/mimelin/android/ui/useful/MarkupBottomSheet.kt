package ir.mimelin.android.ui.useful

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import markup.MarkupResponse

/**
 * Bottom sheet of help texts (markups): a title, then each markup's title and description, and one
 * button. The button closes the sheet after its callback; the close callback runs on any dismiss.
 */
class MarkupBottomSheet(private val context: Context) {

    private var title: String = ""
    private var buttonText: String = ""
    private var onButtonClick: (() -> Unit)? = null
    private var onClose: (() -> Unit)? = null
    private var markups: List<MarkupResponse.Markup> = emptyList()

    fun withTitle(title: String) = apply { this.title = title }

    fun withButtonText(text: String) = apply { buttonText = text }

    fun withOnButtonClick(listener: () -> Unit) = apply { onButtonClick = listener }

    fun withOnClose(listener: () -> Unit) = apply { onClose = listener }

    fun withMarkups(items: List<MarkupResponse.Markup>) = apply { markups = items }

    fun showSheet(): BottomSheetDialog {
        val dialog = BottomSheetDialog(context)
        val density = context.resources.displayMetrics.density
        val pad = (16 * density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(TextView(context).apply {
                text = title
                textSize = 16f
                gravity = Gravity.START
            })
            markups.forEach { markup ->
                addView(TextView(context).apply {
                    text = markup.title.orEmpty()
                    textSize = 14f
                    setPadding(0, pad / 2, 0, 0)
                })
                addView(TextView(context).apply {
                    text = markup.description.orEmpty()
                    textSize = 12f
                })
            }
            addView(MaterialButton(context).apply {
                text = buttonText
                setOnClickListener {
                    onButtonClick?.invoke()
                    dialog.dismiss()
                }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = pad
            })
        }
        dialog.setContentView(ScrollView(context).apply { addView(content) })
        dialog.setOnDismissListener { onClose?.invoke() }
        dialog.show()
        return dialog
    }
}
