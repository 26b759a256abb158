package filterchips

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.HorizontalScrollView
import app.analytics.FontUtils
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

/**
 * A row of filter chips that scrolls sideways, one chip per ValueName, at most one checked.
 * Checking a chip marks its item selected and calls onSelect with it; unchecking the checked chip
 * calls onSelect with null. A checked chip takes [color].
 */
class HorizontalFilterChipGroupUi(
    private val ctx: Context,
    private val color: Int,
    private val onSelect: HorizontalFilterChipGroupUi.(ValueName?) -> Unit
) {
    private var items: List<ValueName> = emptyList()
    private var binding = false

    private val group = ChipGroup(ctx).apply {
        isSingleLine = true
        isSingleSelection = true
        val padding = (16 * ctx.resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
    }

    val root: View = HorizontalScrollView(ctx).apply {
        isHorizontalScrollBarEnabled = false
        addView(group)
    }

    fun setItems(items: ArrayList<ValueName>) {
        this.items = ArrayList(items)
        binding = true
        group.removeAllViews()
        this.items.forEachIndexed { index, item ->
            group.addView(Chip(ctx).apply {
                id = View.generateViewId()
                tag = index
                text = item.name
                typeface = FontUtils.regular(ctx)
                isCheckable = true
                isCheckedIconVisible = false
                chipBackgroundColor = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                    intArrayOf(color, Color.TRANSPARENT)
                )
                isChecked = item.isSelected
                setOnCheckedChangeListener { _, checked -> onChipChanged(item, checked) }
            })
        }
        binding = false
    }

    private fun onChipChanged(item: ValueName, checked: Boolean) {
        if (binding) return
        item.isSelected = checked
        if (checked) {
            items.filter { it !== item }.forEach { it.isSelected = false }
            onSelect(item)
        } else if (items.none { it.isSelected }) {
            onSelect(null)
        }
    }

    /** Shows again which items are selected. */
    fun refresh() {
        binding = true
        for (i in 0 until group.childCount) {
            val chip = group.getChildAt(i) as? Chip ?: continue
            chip.isChecked = items.getOrNull(chip.tag as Int)?.isSelected == true
        }
        binding = false
    }

    /** Unselects every item and chip. */
    fun reset() {
        items.forEach { it.isSelected = false }
        binding = true
        group.clearCheck()
        binding = false
    }
}

/** A filter chip row in this view's context; init runs on it once it is made. */
fun View.horizontalFilterChipGroupUi(
    color: Int,
    onSelect: HorizontalFilterChipGroupUi.(ValueName?) -> Unit,
    init: HorizontalFilterChipGroupUi.() -> Unit
): HorizontalFilterChipGroupUi = HorizontalFilterChipGroupUi(context, color, onSelect).apply(init)
