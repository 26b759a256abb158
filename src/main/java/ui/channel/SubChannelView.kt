/*
 * UI contract that exposes list items as a state flow and has a sync-completion callback.
 */
package ui.channel

import listdata.model.items.ListItemData
import splitties.views.dsl.core.Ui as BaseView
import kotlinx.coroutines.flow.StateFlow

interface SubChannelView : BaseView {
    fun onSyncComplete()
    fun getSubChannels(): StateFlow<List<ListItemData>>
}
