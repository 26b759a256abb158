/*
 * Shows ShowcaseItem rows in one RecyclerView, each row a vertical LinearLayout whose children are
 * rebuilt for the item's kind on every bind. addItem and addItems keep the rows ordered by
 * position, and each call redraws the whole list. One view type serves every kind, so a bind first
 * clears the children, listener, clickability, gravity and padding that a recycled row may still
 * carry. A ShowcaseState.Content row nests a horizontal RecyclerView with its own
 * ShowcaseItemAdapter over its items, and taps in either list go to the same onItemClick.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.google.android.material.button.MaterialButton
import dimensions.dpToPx
import showcase.ShowcaseItem
import showcase.ShowcaseState

/**
 * The rows of the home showcase, kept sorted by [ShowcaseItem.position]. A tap on a row goes to
 * [onItemClick].
 */
class ShowcaseItemAdapter(private val onItemClick: (ShowcaseItem) -> Unit) :
    RecyclerView.Adapter<ShowcaseItemAdapter.Holder>() {

    /**
     * Kept ordered by position by addItem; getItemCount and onBindViewHolder read it directly.
     */
    val items = ArrayList<ShowcaseItem>()

    /**
     * Holds only the row's LinearLayout, whose children onBindViewHolder replaces each time.
     */
    class Holder(val root: LinearLayout) : RecyclerView.ViewHolder(root)

    /**
     * Puts the item at its position, after the items at the same position; an item of the same
     * kind already at that position is replaced.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addItem(item: ShowcaseItem) {
        // A duplicate is an item with the same position and the same runtime class. A header and a
        // banner at one position both stay, but a second banner at that position drops the first.
        items.removeAll { it.position == item.position && it.javaClass == item.javaClass }
        // Finds the first item placed after the new one. With positions 1, 3, 3 and a new item at
        // 3 this is -1, so the item is appended after both 3s. With a new item at 2 it is index 1.
        val index = items.indexOfFirst { it.position > item.position }
        if (index < 0) items.add(item) else items.add(index, item)
        // Both a removal and an insertion can shift rows, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    /**
     * Adds the items one at a time in list order. When two have the same kind and position, the
     * later one is kept.
     */
    fun addItems(newItems: List<ShowcaseItem>) = newItems.forEach { addItem(it) }

    override fun getItemCount(): Int = items.size

    /**
     * Every kind shares one holder type, so any row can be rebound to any kind.
     */
    override fun getItemViewType(position: Int): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val root = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            // In the horizontal slider each row is as wide as its content.
            val horizontal = ((parent as? RecyclerView)?.layoutManager as? LinearLayoutManager)?.orientation == LinearLayoutManager.HORIZONTAL
            // Rows fill the list's width, except in a horizontal slider, where they wrap their
            // content.
            layoutParams = RecyclerView.LayoutParams(
                if (horizontal) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return Holder(root)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val root = holder.root
        val context = root.context
        // Clears whatever the previous item left on this recycled row before building the new one.
        root.removeAllViews()
        root.setOnClickListener(null)
        // Passing null to setOnClickListener still leaves the view clickable. Clickability is
        // cleared afterwards so that a row without a listener takes no touches.
        root.isClickable = false
        root.gravity = Gravity.CENTER
        when (item) {
            is ShowcaseItem.ModelItem -> {
                val padding = dpToPx(context, 8)
                root.setPadding(padding, padding, padding, padding)
                // The icon is square, with its side taken from the model's iconSize in pixels.
                root.addView(ImageView(context).apply { setImageResource(item.model.iconRes) },
                    LinearLayout.LayoutParams(item.model.iconSize, item.model.iconSize))
                root.addView(TextView(context).apply {
                    setText(item.model.titleRes)
                    gravity = Gravity.CENTER
                })
                root.setOnClickListener { onItemClick(item) }
            }
            is ShowcaseItem.ButtonItem -> {
                val padding = dpToPx(context, 8)
                root.setPadding(padding, 0, padding, 0)
                // The tap is caught by the button, not by the row, which stays unclickable.
                root.addView(MaterialButton(context).apply {
                    text = item.title
                    setIconResource(item.id)
                    setOnClickListener { onItemClick(item) }
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            is ShowcaseItem.SpaceItem -> {
                root.setPadding(0, 0, 0, 0)
                // An empty view whose height, item.height, is used directly as pixels.
                root.addView(View(context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.height))
            }
            is ShowcaseItem.HeaderItem -> {
                val padding = dpToPx(context, 16)
                root.setPadding(padding, 0, padding, 0)
                // Headers align to the start, overriding the centering set above.
                root.gravity = Gravity.START
                root.addView(TextView(context).apply { setText(item.titleRes) })
            }
            is ShowcaseItem.Banner -> {
                val padding = dpToPx(context, 16)
                root.setPadding(padding, 0, padding, 0)
                root.addView(ImageView(context).apply {
                    adjustViewBounds = true
                    load(item.image)
                    contentDescription = item.element.title
                    // The tap is passed on as an ElementItem with the same position and element,
                    // so the handler treats a banner like an element row.
                    setOnClickListener { onItemClick(ShowcaseItem.ElementItem(item.position, item.element)) }
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            is ShowcaseState.Content -> {
                root.setPadding(0, 0, 0, 0)
                root.addView(RecyclerView(context).apply {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    // A fresh child adapter is built on each bind. Its onCreateViewHolder sees a
                    // horizontal parent and gives its rows wrap-content widths.
                    adapter = ShowcaseItemAdapter(onItemClick).also { it.addItems(item.items) }
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            is ShowcaseItem.SectionItem -> {
                // Only the first element is shown. With an empty list the image loads nothing and
                // the title is blank.
                val element = item.items.firstOrNull()
                val padding = dpToPx(context, 4)
                root.setPadding(padding, padding, padding, padding)
                root.addView(ImageView(context).apply {
                    load(element?.image?.url)
                    contentDescription = element?.title
                }, LinearLayout.LayoutParams(dpToPx(context, 120), dpToPx(context, 120)))
                root.addView(TextView(context).apply {
                    text = element?.title ?: ""
                    gravity = Gravity.CENTER
                })
                root.setOnClickListener { onItemClick(item) }
            }
            is ShowcaseItem.ElementItem -> {
                root.addView(TextView(context).apply { text = item.element?.title ?: "" })
                root.setOnClickListener { onItemClick(item) }
            }
            is ShowcaseItem.EmptyItem, is ShowcaseItem.FooterItem, is ShowcaseItem.ProgressItem -> {
                // These kinds show nothing; the row is left empty with no padding.
                root.setPadding(0, 0, 0, 0)
            }
        }
    }
}
