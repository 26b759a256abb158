/*
 * Builds one row in code: an icon, a weighted column with the prefix above the name, then three
 * 32dp cells for a check mark, the select action and the edit action. The setters only change how
 * the row looks. Taps go to a single stored listener, and both the edit cell and the row itself
 * call onEditClicked. Until setListener is called, taps do nothing.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * One passenger row of a booking: icon, "Adult 1"-style prefix and the passenger's name, a check
 * mark once filled, an edit action and a pick-from-saved action.
 */
class PassengerItemView(context: Context) : LinearLayout(context) {

    interface Listener {
        fun onEditClicked()
        fun onSelectClicked()
    }

    private val icon = ImageView(context)
    private val prefix = TextView(context).apply { textSize = 12f }
    private val title = TextView(context).apply { textSize = 14f }
    private val check = TextView(context).apply { text = "✓"; textSize = 16f; gravity = Gravity.CENTER }
    private val edit = TextView(context).apply { text = "✎"; textSize = 18f; gravity = Gravity.CENTER }
    private val select = TextView(context).apply { text = "☰"; textSize = 18f; gravity = Gravity.CENTER }
    private var listener: Listener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // RecyclerView params are set on the row itself, full width and content height, so the row
        // fits a RecyclerView list as soon as it is created.
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        val size = (32 * resources.displayMetrics.density).toInt()
        addView(icon, LayoutParams(size, size))
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            setPadding(pad, 0, pad, 0)
            addView(prefix)
            addView(title)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(check, LayoutParams(size, size))
        // Select is added before edit, so the edit action is the last cell in the row.
        addView(select, LayoutParams(size, size))
        addView(edit, LayoutParams(size, size))
        edit.setOnClickListener { listener?.onEditClicked() }
        select.setOnClickListener { listener?.onSelectClicked() }
        // A tap on the row itself opens the form, as the edit action does.
        setOnClickListener { listener?.onEditClicked() }
    }

    fun setData(title: String, prefix: String) {
        this.title.text = title
        this.prefix.text = prefix
    }

    fun setIconDrawableRes(iconRes: Int) {
        // 0 means no icon, so the image is cleared instead of loading a resource.
        if (iconRes != 0) icon.setImageResource(iconRes) else icon.setImageDrawable(null)
    }

    fun setChecked(checked: Boolean) {
        // INVISIBLE rather than GONE keeps the check cell's space, so the other cells do not shift
        // when a passenger is filled in.
        check.visibility = if (checked) VISIBLE else INVISIBLE
    }

    fun setEditable(editable: Boolean) {
        // This only dims the edit cell. Its click and the row's click still call onEditClicked, so
        // the listener has to ignore taps on rows that are not editable.
        edit.alpha = if (editable) 1f else 0.4f
    }

    /** The pick-from-saved action shows only when there are saved passengers. */
    fun setSelectable(selectable: Boolean) {
        // GONE removes the cell from the layout, so the name column grows wider when the action is
        // hidden.
        select.visibility = if (selectable) VISIBLE else GONE
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }
}
