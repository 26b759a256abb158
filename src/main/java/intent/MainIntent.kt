/*
 * Every request the main screens can send to the main view model's intent loop is one case of this
 * sealed class, so a when over MainIntent can be exhaustive. Object cases carry no data, and
 * data-class cases carry the argument their handler needs.
 */
package intent

import service.ServiceItem

/**
 * The requests that the main screens send to the main view model's intent loop.
 */
sealed class MainIntent {
    object RefreshUserInfo : MainIntent()
    /**
     * Because this is a data class, two OpenPage requests with the same page are equal.
     */
    data class OpenPage(val page: String) : MainIntent()
    object GetShowcaseSlider : MainIntent()
    object GetRole : MainIntent()
    data class GetChannels(val shouldLoad: Boolean) : MainIntent()
    object GetInviteesState : MainIntent()
    data class GetMarkUp(val type: String) : MainIntent()
    object GetReferIds : MainIntent()
    object GetTotalInvitees : MainIntent()
    object GetLastWeekInvitees : MainIntent()
    object GetPreRegisteredFriendsData : MainIntent()
    object GetDeletedReferIdInvitees : MainIntent()
    object GetLatestInvitees : MainIntent()
    object GetTodayUserProfit : MainIntent()
    object GetInviteesBanner : MainIntent()
    object GetIdsBanner : MainIntent()
    object GetIncomeBanner : MainIntent()
    object GetMinCreditTransfer : MainIntent()
    object GetShowCaseBanner : MainIntent()
    /**
     * Carries the whole picked service item, not only its id.
     */
    data class SelectService(val item: ServiceItem) : MainIntent()
    object GetLearnComponents : MainIntent()
    data class ReadLearnComponent(val id: String) : MainIntent()
    object DismissHint : MainIntent()
    object GetInAppMessage : MainIntent()
    object LogOut : MainIntent()
}
