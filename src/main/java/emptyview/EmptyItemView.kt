package emptyview

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import splitties.views.dsl.core.Ui

/**
 * The empty-state row of a list: one centred line of text.
 */
class EmptyItemView(override val ctx: Context, text: String, textColor: Int) : Ui {
    override val root: TextView = TextView(ctx).apply {
        this.text = text
        setTextColor(textColor)
        gravity = Gravity.CENTER
        val padding = (32 * ctx.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }
}
