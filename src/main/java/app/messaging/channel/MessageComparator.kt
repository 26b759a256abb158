/*
 * Supplies the DiffUtil callback the messages adapter uses to diff paged items.
 */
package app.messaging.channel

import androidx.recyclerview.widget.DiffUtil
import ir.mimelin.android.ui.messaging.channel.self.MessageWithFlow

internal object MessageComparator {

    val itemCallback = object : DiffUtil.ItemCallback<MessageWithFlow>() {

        override fun areItemsTheSame(oldItem: MessageWithFlow, newItem: MessageWithFlow): Boolean {
            // Matching message ids mark the same item; full equality then decides whether its
            // contents changed.
            return oldItem.message.id == newItem.message.id
        }

        override fun areContentsTheSame(oldItem: MessageWithFlow, newItem: MessageWithFlow): Boolean {
            return oldItem == newItem
        }

    }

}
