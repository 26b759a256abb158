package ui.channel

import androidx.paging.PagingData
import app.messaging.Channel
import gn.f_2
import gn.i0_2

interface ChannelListView : BaseChannelView {
    /**
     * Channel paging data is delivered wrapped in the i0_2 and f_2 types.
     */
    fun getPagingData(): i0_2<f_2<PagingData<Channel>>>
}
