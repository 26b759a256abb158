/*
 * Adds to the channel contract flows for refer IDs, a deleted-invitees count and a banner, plus
 * calls to delete a refer ID and reload the list.
 */
package ui.channel

import phonenumber.ReferIdsResponse
import kotlinx.coroutines.flow.StateFlow
import elements.ElementsResponse

interface ChannelInfoView : BaseChannelView {
    fun getDeletedReferIdInviteesCount(): StateFlow<Int?>
    fun getReferIds(): StateFlow<ReferIdsResponse?>
    fun getIdsBannerFlow(): StateFlow<ElementsResponse.Data?>
    fun deleteReferId(id: String): Boolean
    fun updateReferIds()
}
