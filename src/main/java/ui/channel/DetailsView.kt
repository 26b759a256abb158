/*
 * Adds to the channel contract an invitee-count flow, an invitees banner flow and a friends update
 * call.
 */
package ui.channel

import elements.ElementsResponse
import kotlinx.coroutines.flow.StateFlow

interface DetailsView : BaseChannelView {
    fun updatePreregisterFriends()
    fun getTotalInviteesCount(): StateFlow<String?>
    fun getInviteesBannerFlow(): StateFlow<ElementsResponse.Data?>
}
