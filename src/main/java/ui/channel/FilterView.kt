/*
 * Adds to the channel contract flows for a showcase banner and the showcase content state.
 */
package ui.channel

import showcase.ShowcaseState
import elements.ElementsResponse
import kotlinx.coroutines.flow.StateFlow

interface FilterView : BaseChannelView {
    fun getShowcaseBannerFlow(): StateFlow<ElementsResponse.Data?>
    fun getShowcaseFlow(): StateFlow<ShowcaseState.Content?>
}
