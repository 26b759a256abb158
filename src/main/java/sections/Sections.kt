package sections

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A titled row that shows the current choice as its hint; a tap runs the listener with the
 * section as receiver, so the listener can update the hint.
 */
class SectionView(context: Context, title: String) {
    private val titleView = TextView(context).apply { text = title }
    private val hintView = TextView(context)

    val root: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(titleView)
        addView(hintView)
    }

    fun setHint(hint: String) {
        hintView.text = hint
    }

    fun setOnClickListener(listener: SectionView.() -> Unit) {
        root.setOnClickListener { listener() }
    }
}

fun Context.createSection(title: String): SectionView = SectionView(this, title)
