/*
 * Holds one message item view and binds a message into it with fixed margins.
 */
package app.messaging.channel

import androidx.recyclerview.widget.RecyclerView
import app.util.layout.LayoutParamsUtils
import ir.mimelin.android.ui.messaging.channel.self.MessageWithFlow

class MessageViewHolder(
    val mItem: MessageItemView,
) : RecyclerView.ViewHolder(mItem.root) {

    fun bind(message: MessageWithFlow?) {

        mItem.root.layoutParams = LayoutParamsUtils.createLayoutParams(
            LayoutParamsUtils.matchParent(),
            LayoutParamsUtils.wrapContent(),
            start = 16f,
            end = 16f,
            top = 8f,
            bottom = 8f
        )

        // A null item, such as a paging placeholder, still gets the layout but keeps its previous
        // content.
        message?.let {
            mItem.setMessage(it)
        }

    }

}
