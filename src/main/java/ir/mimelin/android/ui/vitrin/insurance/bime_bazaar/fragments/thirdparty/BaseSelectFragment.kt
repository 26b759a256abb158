/*
 * Builds the screen in code at onCreateView: a description view, a grid with one MaterialButton
 * per item, the title and a next button, all inside a ScrollView. A choice's click clears
 * isSelected on every item, marks the tapped one and then calls itemSelectListener, so items holds
 * at most one selected entry. Subclasses can use getDescriptionView only after onCreateView has
 * run.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

/**
 * A question answered with one tap: a title, an optional description, the choices in a grid of
 * [columnCount] columns, and a button that goes on without choosing.
 */
abstract class BaseSelectFragment : BaseBindingFragment() {

    abstract val titleRes: Int
    abstract val items: ArrayList<ValueName>
    open val columnCount: Int = 2
    abstract val onCancel: () -> Unit
    abstract val itemSelectListener: (ValueName) -> Unit

    /**
     * Assigned in onCreateView; reading it earlier through getDescriptionView throws.
     */
    private lateinit var descriptionView: TextView

    /** A text under the title; hidden until a screen shows it. */
    fun getDescriptionView(): TextView = descriptionView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        val pad = (16 * ctx.resources.displayMetrics.density).toInt()
        descriptionView = TextView(ctx).apply {
            visibility = View.GONE
            setPadding(0, pad / 2, 0, pad / 2)
        }
        // The this@ qualifier is needed because inside apply a bare columnCount means the grid's
        // own property. coerceAtLeast turns a zero or negative value into one column.
        val grid = GridLayout(ctx).apply { columnCount = this@BaseSelectFragment.columnCount.coerceAtLeast(1) }
        items.forEach { item ->
            grid.addView(MaterialButton(ctx).apply {
                text = item.name
                isAllCaps = false
                setOnClickListener {
                    // Clearing every item first keeps a single selection across repeated taps.
                    items.forEach { it.isSelected = false }
                    item.isSelected = true
                    itemSelectListener(item)
                }
            }, GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f)
            ).apply {
                // Width 0 with column weight 1 shares the row evenly, e.g. with two columns each
                // button gets half the grid width minus its margins.
                width = 0
                setMargins(pad / 4, pad / 4, pad / 4, pad / 4)
            })
        }
        val content = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(TextView(ctx).apply {
                setText(titleRes)
                textSize = 16f
            })
            addView(descriptionView)
            addView(grid)
            addView(MaterialButton(ctx).apply {
                setText(R.string.next)
                // This button goes on without a choice by handing control to the subclass's
                // onCancel.
                setOnClickListener { onCancel() }
            })
        }
        return ScrollView(ctx).apply { addView(content) }
    }
}
