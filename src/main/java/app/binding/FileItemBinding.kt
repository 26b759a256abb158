package app.binding

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.R
import splitties.views.dsl.core.Ui

/**
 * The file row of a message: an attachment icon, the file's title and, under it, an optional
 * second line (its size or type). The action view is what a tap on the file is reported from.
 */
class FileItemBinding(context: Context) {
    private val icon = ImageView(context).apply { setImageResource(R.drawable.ic_attachment) }
    private val titleView = TextView(context).apply { textSize = 13f }
    private val subtitleView = TextView(context).apply { textSize = 11f }

    val root: View = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        val size = (24 * resources.displayMetrics.density).toInt()
        addView(icon, LinearLayout.LayoutParams(size, size))
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            addView(subtitleView)
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    val actionView: View get() = root

    fun bindFile(title: String, subtitle: String?) {
        titleView.text = title
        subtitleView.text = subtitle.orEmpty()
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

object FileBindingFactory {
    fun create(ui: Ui): FileItemBinding = FileItemBinding(ui.ctx)
}
