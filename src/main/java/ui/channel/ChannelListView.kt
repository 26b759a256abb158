package ui.channel

import androidx.paging.PagingData
import app.messaging.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ChannelListView : BaseChannelView {
    /**
     * Channel paging data is delivered wrapped in the StateFlow and Flow types.
     */
    fun getChannelsPagingFlow(): StateFlow<Flow<PagingData<Channel>>?>
}
