package ui.channel

import app.messaging.MessageState
import gn.i0_2

/**
 * Contract for the details pane: description text, message state and a close action.
 */
interface DetailsView : BaseChannelView {
    fun closeDetails()
    fun getDescription(): i0_2<String>
    fun getDetailsMessageState(): i0_2<MessageState>
}
