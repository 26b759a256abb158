package ui.channel

import app.filter.FilterState
import app.messaging.MessageState
import gn.i0_2

interface FilterView : BaseChannelView {
    /**
     * Sort state arrives as a MessageState, not as a FilterState.
     */
    fun getSortState(): i0_2<MessageState>
    fun getFilterState(): i0_2<FilterState>
}
