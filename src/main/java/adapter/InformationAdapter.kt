/*
 * Shows information tiles in a RecyclerView, with each tile's views built in code rather than
 * inflated from a layout. updateItems replaces the whole list and redraws every row.
 * onCreateViewHolder makes a white rounded vertical card with an icon and two centred texts, and
 * onBindViewHolder fills them from the item's model and sets the tap.
 */
package adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid of information tiles (icon, title, count); a tap hands the tile to [onItemClick].
 */
class InformationAdapter(
    private val onItemClick: (InformationItem) -> Unit
) : RecyclerView.Adapter<InformationAdapter.InfoHolder>() {

    private val items = ArrayList<InformationItem>()

    fun updateItems(newItems: List<InformationItem>) {
        // A copy, so later edits of the caller's list do not reach the shown rows unannounced.
        val copy = ArrayList(newItems)
        items.clear()
        items.addAll(copy)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Sizes are given in dp and turned into pixels with the screen density. For example, at
     * density 2.0 pad is 24 px, the corner radius is 16 px and each margin is 12 px.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoHolder {
        val ctx = parent.context
        val density = ctx.resources.displayMetrics.density
        val pad = (12 * density).toInt()
        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 8 * density
            }
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(pad / 2, pad / 2, pad / 2, pad / 2) }
        }
        val icon = ImageView(ctx)
        val title = TextView(ctx).apply { gravity = Gravity.CENTER; textSize = 13f }
        val value = TextView(ctx).apply { gravity = Gravity.CENTER; textSize = 12f }
        // The icon is a fixed square of 36 dp, which is 72 px at density 2.0.
        val size = (36 * density).toInt()
        root.addView(icon, LinearLayout.LayoutParams(size, size))
        root.addView(title)
        root.addView(value)
        return InfoHolder(root, icon, title, value)
    }

    override fun onBindViewHolder(holder: InfoHolder, position: Int) {
        val item = items[position]
        // Info is the only subclass of InformationItem, so this one branch draws every row.
        when (item) {
            is InformationItem.Info -> {
                holder.icon.setImageResource(item.model.doesIcon)
                holder.title.text = item.model.doesTitle
                holder.value.text = item.model.doesValue
            }
        }
        // The listener is set again on each bind, so a recycled holder reports the item now at its
        // position and not the one it first showed.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    class InfoHolder(
        root: LinearLayout,
        val icon: ImageView,
        val title: TextView,
        val value: TextView
    ) : RecyclerView.ViewHolder(root)
}
