package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import app.analytics.FontUtils
import app.cart.ChipListener
import chip.PriceChip
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * A scrolling row of single-choice chips (prices). [selectedChipTag] is the tag of the checked
 * chip, or null; the [ChipListener] hears every chip the user checks.
 */
class OperatorData @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    /** What the chips stand for. */
    enum class Mode { PriceType }

    private val group = ChipGroup(context).apply {
        isSingleSelection = true
        isSingleLine = true
        layoutDirection = View.LAYOUT_DIRECTION_RTL
    }
    private var listener: ChipListener? = null

    var selectedChipTag: String? = null
        private set

    init {
        isHorizontalScrollBarEnabled = false
        addView(group)
        group.setOnCheckedStateChangeListener { chipGroup, checkedIds ->
            selectedChipTag = checkedIds.firstOrNull()?.let { chipGroup.findViewById<Chip>(it)?.tag as? String }
            selectedChipTag?.let { listener?.onChipClickListener(it, true) }
        }
    }

    fun setClickListener(listener: ChipListener) {
        this.listener = listener
    }

    /** Shows [items] in place of the chips shown so far. */
    fun setData(items: List<PriceChip>, mode: Mode) {
        group.removeAllViews()
        selectedChipTag = null
        items.forEach { item ->
            group.addView(Chip(context).apply {
                id = View.generateViewId()
                tag = item.tag
                text = if (mode == Mode.PriceType) "${item.price} ${item.title}" else item.title
                typeface = FontUtils.regular(context)
                isCheckable = true
                isCheckedIconVisible = false
            })
        }
        items.indexOfFirst { it.selected }.takeIf { it >= 0 }?.let { index ->
            group.check(group.getChildAt(index).id)
        }
    }
}
