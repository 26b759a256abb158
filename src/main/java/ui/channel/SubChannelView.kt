package ui.channel

import app.datamanager.ListItemData
import app.ui.BaseView
import gn.i0_2

/**
 * Extends BaseView rather than BaseChannelView, so the shared channel members are absent.
 */
interface SubChannelView : BaseView {
    fun onSyncComplete()
    fun getSubChannels(): i0_2<List<ListItemData>>
}
