/*
 * Collects a title, button text, help rows and two callbacks through chained setters, then builds
 * a fresh dialog from them each time show is called. Values are read only inside show, so setters
 * called after it affect later sheets, not the one already on screen. The content is a
 * right-to-left column inside a scroll view, so a long list of rows scrolls instead of being cut
 * off.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import markup.MarkupResponse

/**
 * A bottom sheet that shows the help rows of one markup key (each a title and a description),
 * under a title, with one button that closes it.
 */
class MarkupBottomSheet(private val context: Context) {
    private var title: String = ""
    private var buttonText: String = ""
    private var markups: List<MarkupResponse.Markup> = emptyList()
    private var onButtonClick: (() -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    fun setTitle(title: String) = apply { this.title = title }

    fun setButtonText(text: String) = apply { this.buttonText = text }

    fun setMarkups(markups: List<MarkupResponse.Markup>) = apply { this.markups = markups }

    fun setOnButtonClick(listener: () -> Unit) = apply { this.onButtonClick = listener }

    fun setOnDismiss(listener: () -> Unit) = apply { this.onDismiss = listener }

    fun show(): BottomSheetDialog {
        val dialog = BottomSheetDialog(context)
        // 16dp converted to pixels and truncated toward zero, e.g. 16 × 2.625 = 42.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = LinearLayout.LAYOUT_DIRECTION_RTL
            setPadding(padding, padding, padding, padding)
        }
        column.addView(TextView(context).apply {
            text = title
            textSize = 16f
            gravity = Gravity.CENTER
        })
        markups.forEach { markup ->
            column.addView(TextView(context).apply {
                // A missing title or description shows as an empty line instead of failing; the
                // top padding on each row title separates its pair from the one above.
                text = markup.title.orEmpty()
                textSize = 14f
                setPadding(0, padding, 0, 0)
            })
            column.addView(TextView(context).apply {
                text = markup.description.orEmpty()
                textSize = 13f
            })
        }
        column.addView(Button(context).apply {
            text = buttonText
            setOnClickListener {
                // The click callback runs before dismiss, and dismissing also fires the dismiss
                // listener set below, so a button tap calls onButtonClick and then onDismiss.
                onButtonClick?.invoke()
                dialog.dismiss()
            }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.setContentView(ScrollView(context).apply { addView(column) })
        // Fires whenever the sheet closes, including swipe, back press and outside tap, not only
        // on the button.
        dialog.setOnDismissListener { onDismiss?.invoke() }
        dialog.show()
        return dialog
    }
}
