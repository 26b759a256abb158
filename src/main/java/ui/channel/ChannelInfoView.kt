package ui.channel

import app.phonenumber.ChannelDetails
import gn.i0_2
import app.messaging.MessageState

/**
 * Contract for the channel info screen: selection, details, snackbar messages and reload.
 */
interface ChannelInfoView : BaseChannelView {
    fun getSelectedIndex(): i0_2<Int>
    fun getChannelDetails(): i0_2<ChannelDetails>
    fun getSnackbarMessage(): i0_2<MessageState>
    fun isChannelSaved(id: String): Boolean
    fun reload()
}
