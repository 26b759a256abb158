/*
 * Callers send MainIntent values into the channel from getIntentChannel and call handleIntent to
 * have them processed. Most other members expose StateFlows for the screens to collect; many carry
 * a nullable type, so collectors must handle null. A few members return Unit and only start an
 * update, and one flag pairs a setter with a getter.
 */
package home

import androidx.paging.PagingData
import api.ProfitItem
import app.messaging.Channel as ChannelItem
import components.ComponentsResponse
import elements.ElementsResponse
import intent.MainIntent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import markup.MarkupResponse
import phonenumber.BillData
import phonenumber.InviteesResponse
import phonenumber.ReferIdsResponse
import phonenumber.RolesResponse
import settings.AppSettings
import showcase.ShowcaseState

/**
 * What the main screens ask of the main view model: the intent channel, the user and its role,
 * the showcase, banners and markups, the income and invitation figures, channels and the learn feed.
 */
interface MainContract {
    fun getIntentChannel(): Channel<MainIntent>
    fun handleIntent()
    fun getOrLoadUserInfo(): StateFlow<BillData?>
    fun setUserInfo(user: BillData?)
    fun setUserChanged(changed: Boolean)
    fun isUserChanged(): Boolean
    fun getRoleFlow(): StateFlow<RolesResponse.Data.Role?>
    fun getAppSettings(): AppSettings
    fun getHintDismissed(): StateFlow<Boolean>
    fun getShowcaseFlow(): StateFlow<ShowcaseState.Content?>
    fun getShowcaseBannerFlow(): StateFlow<ElementsResponse.Data?>
    /**
     * Each emission pairs a String with its list of markups; unlike the StateFlows, a SharedFlow
     * offers no value property for reading the current item.
     */
    fun getMarkups(): SharedFlow<Pair<String, ArrayList<MarkupResponse.Markup>>>
    fun clearMarkupFlow()
    fun getIdsBannerFlow(): StateFlow<ElementsResponse.Data?>
    fun getIncomeBannerFlow(): StateFlow<ElementsResponse.Data?>
    fun getInviteesBannerFlow(): StateFlow<ElementsResponse.Data?>
    fun getTodayProfitFlow(): StateFlow<Int?>
    fun getLatestProfits(): StateFlow<ArrayList<ProfitItem>?>
    fun getMinCreditFlow(): StateFlow<String?>
    fun getTotalInviteesCount(): StateFlow<String?>
    fun getInviteesState(): StateFlow<InviteesResponse.State?>
    fun updatePreregisterFriends()
    fun getReferIds(): StateFlow<ReferIdsResponse?>
    fun updateReferIds()
    /**
     * Returns a Boolean right away instead of a flow.
     */
    fun deleteReferId(id: String): Boolean
    fun getDeletedReferIdInviteesCount(): StateFlow<Int?>
    /**
     * The outer StateFlow may hold null; callers collect the inner Flow to receive PagingData.
     */
    fun getChannelsPagingFlow(): StateFlow<Flow<PagingData<ChannelItem>>?>
    /**
     * Unlike the channels feed, this StateFlow holds PagingData directly and cannot be null.
     */
    fun getLearnComponents(): StateFlow<PagingData<ComponentsResponse.Item>>
}
