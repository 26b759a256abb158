package ui.channel

import phonenumber.BillData
import app.messaging.Channel
import app.messaging.MessageState
import kotlinx.coroutines.flow.StateFlow
import java.util.ArrayList

/**
 * Contract for the channel screen: items, message state, promo details, selected position, title
 * and retry.
 */
interface ChannelScreen : BaseChannelView {
    fun getChannelItems(): StateFlow<ArrayList<Channel>>
    fun onRetry()
    fun getMessageState(): StateFlow<MessageState>
    fun getPromoDetails(): StateFlow<BillData>
    fun getSelectedPosition(): StateFlow<Int>
    fun getTitle(): StateFlow<String>
}
