package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.GridLayout

/**
 * Price chips in a grid of spanCount columns, at most one checked. A tap checks the chip and
 * hands its position to the listener.
 */
@SuppressLint("ViewConstructor")
class PriceChipGroup(context: Context) : GridLayout(context) {

    private val chips = ArrayList<PriceChipImp>()
    private var listener: ((Int) -> Unit)? = null

    fun setChipGroupListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /** One chip per price; the Boolean of each pair tells whether it starts checked. */
    fun setData(prices: ArrayList<Pair<Int, Boolean>>, spanCount: Int) {
        removeAllViews()
        chips.clear()
        columnCount = spanCount.coerceAtLeast(1)
        prices.forEachIndexed { index, (price, checked) ->
            val chip = PriceChipImp(context).apply {
                chipTag = index
                setPrice(price)
                setPriceChipChecked(checked)
                root.setOnClickListener { select(index) }
            }
            chips.add(chip)
            addView(chip.root, LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f)).apply {
                width = 0
                val margin = (4 * resources.displayMetrics.density).toInt()
                setMargins(margin, margin, margin, margin)
            })
        }
    }

    private fun select(index: Int) {
        chips.forEachIndexed { i, chip -> chip.setPriceChipChecked(i == index) }
        listener?.invoke(index)
    }
}
