package app.preferences

import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import tc.InAppMessages
import flight.Airport
import app.analytics.LoggedInMode
import phonenumber.BillData
import phonenumber.PhoneNumber
import phonenumber.UsedNumbers
import settings.AppSettings
import account.CampaignModels
import zc.RecentItem

/**
 * Persistent app state stored in SharedPreferences: user, recent numbers, cards, tokens, airports,
 * settings, in-app messages and flags.
 */
interface AppPreferences {

    //BillData
    fun getUser(): BillData?
    fun setUser(user: BillData?)

    //Recently numbers Data
    fun getUsedNumbers(): UsedNumbers
    fun saveUsedNumbers(usedNumbers: UsedNumbers)
    /**
     * Returns true only when an entry with the same phone was found and removed.
     */
    fun removeUsedNumber(number: PhoneNumber): Boolean
    fun addUsedNumber(number: PhoneNumber)
    fun saveDestinationCard(transactionIdentifier: String, destinationCardNumber: String)
    fun getPhone(): String
    fun setPhone(phone: String)
    /**
     * Returns the stored Int type; the setter takes the LoggedInMode and stores its getType()
     * value.
     */
    fun getLoggedInMode(): Int
    fun setLoggedInMode(mode: LoggedInMode)

    //Cards Data
    fun getSavedDestinationCards(): java.util.ArrayList<SavedDestinationCard>

    //Token
    fun getUniqueId(): String

    fun getAccessToken(): String
    fun setAccessToken(accessToken: String?)
    fun getRefreshToken(): String
    fun setRefreshToken(refreshToken: String)
    fun getTokenType(): String
    fun setTokenType(tokenType: String)
    /**
     * Token type and access token joined by one space.
     */
    fun getAuthorizationHeader(): String
    fun saveSelectedAirport(airport: Airport)
    fun getSelectedAirports(): java.util.ArrayList<RecentItem>

    //Fcm Config
    fun setFcmTokenSent(isSentNotificationToken: Boolean)
    fun isFcmTokenSent(): Boolean

    //Setting Data
    fun getSettings(): AppSettings
    fun setSettings(setting: AppSettings)

    //In App Message Data
    suspend fun getInAppMessages(): InAppMessages.InAppMessage?
    suspend fun saveInAppMessages(inAppMessagingData: InAppMessages.InAppMessage)
    /**
     * Changes the display state of the one stored message whose id matches.
     */
    suspend fun updateInAppMessage(
        id: String,
        showLater: Boolean,
        neverShow: Boolean,
        timestamp: Long
    )

    fun setLearnIncomeSeen()
    fun isLearnIncomeSeen(): Boolean
    fun isOnboardingShown(): Boolean
    fun setOnboardingShown(isShow: Boolean)

    fun getGeneralProfitsData(): CampaignModels.CampaignData.CampaignInfo?
    fun setGeneralProfits(generalProfits: CampaignModels.CampaignData.CampaignInfo)

    fun setNotificationId(id: String)
    fun getNotificationId(): String?

    fun setUserVisibility(isShow: Boolean)

    /**
     * True when the number's phone was marked favourite on this device.
     */
    fun isFavoriteNumber(number: PhoneNumber): Boolean
    fun setFavoriteNumber(number: PhoneNumber)

    /**
     * Removes every stored value.
     */
    fun clearPreferences()

    /**
     * The Sheba entries saved on this device; null when none were stored.
     */
    fun getShebas(): phonenumber.Shebas?
    fun setShebas(shebas: phonenumber.Shebas?)

    fun isRefreshRequired(): Boolean
    fun isForceRefreshRequired(): Boolean
    fun setShown(isShow: Boolean)

    /**
     * True once the user closed the home hint; it stays closed after a restart.
     */
    fun isHintDismissed(): Boolean
    fun setHintDismissed()

    /**
     * Whether the user's identity is verified; cleared on logout.
     */
    fun setUserVerified(verified: Boolean)
}
