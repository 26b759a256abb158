package ui.channel

import app.messaging.MessageState
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for the details pane: description text, message state and a close action.
 */
interface DetailsView : BaseChannelView {
    fun closeDetails()
    fun getDescription(): StateFlow<String>
    fun getDetailsMessageState(): StateFlow<MessageState>
}
