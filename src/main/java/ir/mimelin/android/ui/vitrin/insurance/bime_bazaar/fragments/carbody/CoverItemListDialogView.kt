/*
 * Builds a vertical dialog body in code: title, subtitle, a row container that setItems refills,
 * and a fixed cancel row. Every row reports through the single onItemSelected callback, so the
 * caller decides what a choice or a close does.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

/**
 * Content of an optional-cover dialog: a title, a subtitle and the cover steps; a tap on a step
 * hands it to [onItemSelected], the close row hands null.
 */
class CoverItemListDialogView(
    context: Context,
    private val onItemSelected: (ValueName?) -> Unit
) : LinearLayout(context) {

    val tvTitle = TextView(context).apply { textSize = 16f }
    val tvSubTitle = TextView(context).apply { textSize = 12f }
    private val list = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        // 16dp converted to pixels; at density 2.0 that is 32 px on each side.
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        addView(tvTitle)
        addView(tvSubTitle)
        addView(list)
        addView(TextView(context).apply {
            setText(android.R.string.cancel)
            setPadding(0, pad, 0, 0)
            // Passing null tells the caller the user closed without choosing.
            setOnClickListener { onItemSelected(null) }
        })
    }

    fun setItems(items: List<ValueName>) {
        // Clearing first makes each call replace the rows instead of appending to them.
        list.removeAllViews()
        // Rows get 12dp above and below, e.g. 36 px each at density 3.0.
        val pad = (12 * resources.displayMetrics.density).toInt()
        items.forEach { item ->
            list.addView(TextView(context).apply {
                text = item.name
                setPadding(0, pad, 0, pad)
                setOnClickListener { onItemSelected(item) }
            })
        }
    }
}
