/*
 * Shared contract for the channel screens: a channel for sending MainIntent events, a state flow
 * for user info, a shared flow of markups, a call to clear that markup flow, and tab selection by
 * position.
 */
package ui.channel

import intent.MainIntent
import phonenumber.BillData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow
import java.util.ArrayList
import kotlin.Pair
import markup.MarkupResponse

interface BaseChannelView {
    fun getIntentChannel(): Channel<MainIntent>
    fun clearMarkupFlow()
    fun getUserInfo(): StateFlow<BillData?>
    fun getMarkups(): SharedFlow<Pair<String, ArrayList<MarkupResponse.Markup>>>
    fun selectTab(position: Int)
}
