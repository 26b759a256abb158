package ui.channel

import app.phonenumber.ChannelDetails
import kotlinx.coroutines.flow.StateFlow
import app.messaging.MessageState

/**
 * Contract for the channel info screen: selection, details, snackbar messages and reload.
 */
interface ChannelInfoView : BaseChannelView {
    fun getSelectedIndex(): StateFlow<Int>
    fun getChannelDetails(): StateFlow<ChannelDetails>
    fun getSnackbarMessage(): StateFlow<MessageState>
    fun isChannelSaved(id: String): Boolean
    fun reload()
}
