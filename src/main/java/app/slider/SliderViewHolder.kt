/*
 * Binds list item data to a slider view. Bind hides the section when there are no elements, shows
 * the header only for a non-blank label, and sets the pager's top margin to match. It then draws
 * the header and, when elements exist, installs a new adapter, configures paging and sets padding.
 * The pending-refresh flag is reset at the start of every bind.
 */
package app.slider

import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import listdata.model.items.ListItemData
import app.ui.holder.BaseViewHolder
import app.util.dpToPx
import app.analytics.setVisible
import ir.mimelin.android.ui.useful.adapter.SliderAdapter
import splitties.dimensions.dip

class SliderViewHolder(ui: SliderView) : BaseViewHolder<SliderView>(ui) {

    var hasPendingRefresh = false


    override fun bind(data: ListItemData, position: Int) {
        hasPendingRefresh = false
        // The whole section hides when elements are null or empty.
        ui.root.setVisible(!data.elements.isNullOrEmpty())
        // The header shows only for a label with a non-whitespace character, so "  " trims to
        // empty and hides it.
        ui.binding.root.setVisible(data.label?.text?.trim()?.any() == true)
        // The cast relies on the pager's params being LinearLayout params, as SliderViewImpl adds
        // it; the 10dp gap appears only under a visible header.
        with((ui.pager.layoutParams as LinearLayout.LayoutParams)) {
            topMargin = if (data.label?.text?.trim()?.any() == true)
                ui.root.context.dip(10)
            else 0
            // Reassigning the params makes the pager lay out again with the new margin.
            ui.pager.layoutParams = this
        }

        ui.binding.showSectionHeader(data.label?.text ?: "", false, data.label?.iconRes) {
        }
        // Null elements skip the adapter, pager setup and padding, so the pager keeps its earlier
        // adapter.
        data.elements?.also {
            ui.pager.adapter =
                SliderAdapter(it.toList(), ui.onElementClickListener, true)
        }?.also {
            configurePager()
            // With clipToPadding off, the 128dp left and 16dp right padding leave room where
            // neighbouring pages show.
            ui.pager.setPadding(ui.dip(128), 0, ui.dip(16), 0)
        }

    }

    fun configurePager() {
        with(ui.pager) {
            clipToPadding = false
            clipChildren = false
            // Keeps three pages attached on each side so the visible neighbours are already laid
            // out.
            offscreenPageLimit = 3
            (getChildAt(0)).overScrollMode = View.OVER_SCROLL_ALWAYS
            val compositePageTransformer = CompositePageTransformer()
            // Adds an 8dp gap between pages; a fresh transformer is set on every bind that has
            // elements.
            compositePageTransformer.addTransformer(MarginPageTransformer(ui.root.context.dpToPx(8f)))
            setPageTransformer(compositePageTransformer)
        }
    }
}
