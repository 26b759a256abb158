/*
 * Shows paged messages in a RecyclerView, diffing them with MessageComparator and creating a
 * MessageItemView per holder that forwards clicks to the given listener.
 */
package app.messaging.channel

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.ui.messaging.channel.self.MessageWithFlow

class MessagesAdapter(
    private val onClickListener: (View, MessageWithFlow) -> Unit,
) : PagingDataAdapter<MessageWithFlow, RecyclerView.ViewHolder>(MessageComparator.itemCallback)  {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       // Holders of other types are left unbound, and getItem may return null for a position that
       // is not yet loaded.
       if (holder is MessageViewHolder){
           holder.bind(getItem(position))
       }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = MessageItemView(
            ctx = parent.context,
            onClickListener = onClickListener
        )
        return MessageViewHolder(view)
    }

}
