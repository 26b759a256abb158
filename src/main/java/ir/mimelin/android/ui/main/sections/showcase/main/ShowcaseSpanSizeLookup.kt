/*
 * Tells the showcase grid how wide each cell is by checking the adapter item type at each
 * position. Model items get the fewest spans, buttons more, and everything else the most.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import androidx.recyclerview.widget.GridLayoutManager

import showcase.ShowcaseItem

class ShowcaseSpanSizeLookup(private val fragment: MainShowcaseFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // The position must be a valid index in the adapter's item list, or the lookup throws.
        val viewType = fragment.mAdapter.items[position]

        // Model items take 2 spans, buttons 3, everything else 6
        return when (viewType) {
            is ShowcaseItem.ModelItem -> 2
            is ShowcaseItem.ButtonItem -> 3
            else -> 6
        }
    }
}
