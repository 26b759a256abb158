package ui.channel

import phonenumber.BillData
import app.phonenumber.ChannelItem
import app.messaging.MessageState
import gn.i0_2
import java.util.ArrayList

/**
 * Contract for the channel screen: items, message state, promo details, selected position, title
 * and retry.
 */
interface ChannelScreen : BaseChannelView {
    fun getChannelItems(): i0_2<ArrayList<ChannelItem>>
    fun onRetry()
    fun getMessageState(): i0_2<MessageState>
    fun getPromoDetails(): i0_2<BillData>
    fun getSelectedPosition(): i0_2<Int>
    fun getTitle(): i0_2<String>
}
