/*
 * Feeds paged guide items into RecyclerView cards built entirely in code. onCreateViewHolder makes
 * an empty right-to-left vertical card, and the holder adds five fixed child views to it once.
 * bind then refills those views for each item, hiding the image, button and "more" link when their
 * data is absent. Clicks leave through the four constructor callbacks along with the item's id,
 * and the comparator lets the paging library keep rows by id and redraw only changed items.
 */
package le

import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import components.ComponentsResponse

/**
 * The cards of the earn-income guide: a title, an image (a tap opens the photo, or plays the video
 * when the card has one), a description, an action button that opens the card's link and a "more"
 * link that opens the card's help markup.
 */
class LearnAdapter(
    private val onActionUrl: (actionUrl: String, componentId: String) -> Unit,
    private val onMoreAction: (moreAction: ComponentsResponse.MoreAction, componentId: String) -> Unit,
    private val onVideo: (videoUrl: String) -> Unit,
    private val onPhoto: (photoUrl: String) -> Unit
) : PagingDataAdapter<ComponentsResponse.Item, LearnAdapter.LearnViewHolder>(Comparator) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnViewHolder {
        val context = parent.context
        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = LinearLayout.LAYOUT_DIRECTION_RTL
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            // The card is the row's root view, so it takes RecyclerView's own layout params; its
            // full width lets each child below fill the row too.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return LearnViewHolder(card)
    }

    override fun onBindViewHolder(holder: LearnViewHolder, position: Int) {
        // getItem gives null for a placeholder that has not loaded yet; such a row is not rebound
        // and keeps whatever its views showed last.
        getItem(position)?.let { holder.bind(it) }
    }

    inner class LearnViewHolder(private val card: LinearLayout) : RecyclerView.ViewHolder(card) {
        private val title = TextView(card.context).apply { textSize = 15f }
        private val image = ImageView(card.context).apply { adjustViewBounds = true }
        private val description = TextView(card.context).apply { textSize = 13f }
        private val action = Button(card.context)
        private val more = TextView(card.context).apply { textSize = 13f }

        init {
            val wide = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            card.addView(title, wide)
            // Each remaining child gets its own copy of the wide params instead of sharing one
            // object.
            card.addView(image, LinearLayout.LayoutParams(wide))
            card.addView(description, LinearLayout.LayoutParams(wide))
            card.addView(action, LinearLayout.LayoutParams(wide))
            card.addView(more, LinearLayout.LayoutParams(wide))
        }

        fun bind(item: ComponentsResponse.Item) {
            // A missing id becomes an empty string, which is what the action and "more" callbacks
            // then receive.
            val id = item.id.orEmpty()
            title.text = item.title.orEmpty()
            description.text = item.description.orEmpty()

            val imageUrl = item.image
            image.visibility = if (imageUrl.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
            image.load(imageUrl)
            image.setOnClickListener {
                val video = item.video
                // A video URL takes precedence over the photo, so a card that has both plays the
                // video when tapped.
                if (!video.isNullOrEmpty()) onVideo(video) else if (!imageUrl.isNullOrEmpty()) onPhoto(imageUrl)
            }

            val url = item.actionUrl
            action.visibility = if (url.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
            action.text = item.actionTitle.orEmpty()
            // Listeners are replaced on every bind and capture this item's values, so a recycled
            // row never acts for the item it showed before.
            action.setOnClickListener { if (!url.isNullOrEmpty()) onActionUrl(url, id) }

            val moreAction = item.moreAction
            more.visibility = if (moreAction == null) android.view.View.GONE else android.view.View.VISIBLE
            more.text = moreAction?.title.orEmpty()
            more.setOnClickListener { moreAction?.let { onMoreAction(it, id) } }
        }
    }

    private object Comparator : DiffUtil.ItemCallback<ComponentsResponse.Item>() {
        /**
         * Rows are matched by id, so an item whose fields change keeps its row and is only
         * rebound; two items that both have a null id count as the same item.
         */
        override fun areItemsTheSame(oldItem: ComponentsResponse.Item, newItem: ComponentsResponse.Item) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ComponentsResponse.Item, newItem: ComponentsResponse.Item) = oldItem == newItem
    }
}
