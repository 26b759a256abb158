/*
 * The paging adapter builds each row in code. onCreateViewHolder makes the horizontal
 * right-to-left row, the holder adds the picture, a text column and the badge once, and bind fills
 * them for each channel. Sizes are given in dp and turned into pixels with the screen density. The
 * Comparator keeps a row across paging updates when its id and name match, and redraws it when the
 * channel's contents changed.
 */
package of

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.messaging.Channel
import coil.load

/**
 * The rows of the channel list: the channel's picture (a URL, or a drawable id for the built-in
 * announcements row), its name, its mobile line and the unread badge. A tap hands the channel to
 * onClick.
 */
class ChannelAdapter(private val onClick: (Channel) -> Unit) :
    PagingDataAdapter<Channel, ChannelAdapter.ChannelViewHolder>(Comparator) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val context = parent.context
        val density = context.resources.displayMetrics.density
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            // This is 12 dp of padding; at density 2.0 that is 24 pixels, cut to an Int.
            val padding = (12 * density).toInt()
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ChannelViewHolder(row, density)
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        // getItem gives null for a placeholder that is not loaded yet, which leaves the holder as
        // it was.
        getItem(position)?.let { holder.bind(it) }
    }

    inner class ChannelViewHolder(private val row: LinearLayout, density: Float) : RecyclerView.ViewHolder(row) {
        private val image = ImageView(row.context)
        private val name = TextView(row.context).apply { textSize = 15f }
        private val mobile = TextView(row.context).apply { textSize = 12f }
        private val badge = TextView(row.context).apply {
            textSize = 12f
            gravity = Gravity.CENTER
            setTextColor(android.graphics.Color.WHITE)
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(android.graphics.Color.RED)
            }
        }

        init {
            val size = (48 * density).toInt()
            row.addView(image, LinearLayout.LayoutParams(size, size))
            val texts = LinearLayout(row.context).apply {
                orientation = LinearLayout.VERTICAL
                val padding = (12 * density).toInt()
                setPadding(padding, 0, padding, 0)
                addView(name)
                addView(mobile)
            }
            // Zero width with weight 1 lets the text column take whatever space the 48 dp picture
            // and the 24 dp badge leave.
            row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val badgeSize = (24 * density).toInt()
            row.addView(badge, LinearLayout.LayoutParams(badgeSize, badgeSize))
        }

        fun bind(channel: Channel) {
            name.text = channel.name ?: channel.title.orEmpty()
            mobile.text = channel.mobile.orEmpty()
            image.load(channel.image)
            // The badge count wins over the unread count, and with neither the count is 0, which
            // hides the badge. For example, with no badge and unreadCount 3 the row shows "3".
            val count = channel.badge?.count ?: channel.unreadInfo?.unreadCount ?: 0
            badge.visibility = if (count > 0) View.VISIBLE else View.GONE
            badge.text = count.toString()
            // The listener is set on each bind, so a reused row calls onClick with the channel it
            // now shows.
            row.setOnClickListener { onClick(channel) }
        }
    }

    private object Comparator : DiffUtil.ItemCallback<Channel>() {
        /**
         * A channel whose name changes counts as a different item even when its id stays the same.
         */
        override fun areItemsTheSame(oldItem: Channel, newItem: Channel) = oldItem.id == newItem.id && oldItem.name == newItem.name
        override fun areContentsTheSame(oldItem: Channel, newItem: Channel) = oldItem == newItem
    }
}
