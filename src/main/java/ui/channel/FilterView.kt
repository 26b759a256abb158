package ui.channel

import app.filter.FilterState
import app.messaging.MessageState
import kotlinx.coroutines.flow.StateFlow

interface FilterView : BaseChannelView {
    /**
     * Sort state arrives as a MessageState, not as a FilterState.
     */
    fun getSortState(): StateFlow<MessageState>
    fun getFilterState(): StateFlow<FilterState>
}
