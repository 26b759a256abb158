/*
 * Keeps the app's per-device state in one private SharedPreferences file: the signed-in user,
 * tokens, a device id, recent phone numbers and airports, saved destination cards, settings,
 * in-app messages and a set of flags. Object values become JSON through the injected Gson. The
 * user, used numbers, recent airports and settings also pass through CommonUtil.encode on write
 * and CommonUtil.decode on read, while cards, in-app messages, campaign info and Shebas are stored
 * as plain JSON, so each getter must read the format its setter writes. List values follow a read,
 * change, write-the-whole-value cycle, so each getter returns a fresh copy that callers must save
 * back. Every write uses apply, which updates the in-memory values at once and writes to disk in
 * the background.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ir.mimelin.android.Base
import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import app.analytics.CommonUtil
import app.analytics.Logger
import app.analytics.LoggedInMode
import flight.Airport
import tc.InAppMessages
import phonenumber.BillData
import phonenumber.PhoneNumber
import phonenumber.UsedNumbers
import settings.AppSettings
import account.CampaignModels
import zc.RecentItem

/**
 * Implements AppPreferences over a single preferences file; the Context is used only to open that
 * file and is not kept.
 */
class AppPreferenceHelper(
    context: Context,
    private val prefFileName: String,
    private val gson: Gson
) :
    AppPreferences {

    /**
     * Opened in MODE_PRIVATE under prefFileName, so every key below lives in that one file and
     * clearPreferences wipes all of them together.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)

    /**
     * Reverses setUser: an empty or missing value means no user and gives null; otherwise the
     * stored text is decoded before Gson parses it as BillData.
     */
    override fun getUser(): BillData? {
        val json = sharedPreferences.getString(PREF_KEY_USER_INFO, "")
        return if (!json.isNullOrEmpty()) {
            gson.fromJson(
                CommonUtil.decode(json),
                BillData::class.java
            )
        } else null
    }

    override fun setUser(user: BillData?) {
        // A null user, or an encode call that returns null, is stored as an empty string, which
        // getUser then reads back as null.
        val userData = if (user != null) CommonUtil.encode(gson.toJson(user)) ?: "" else ""
        sharedPreferences
            .edit().putString(PREF_KEY_USER_INFO, userData)
            .apply()
    }

    /**
     * When nothing is stored, this returns a new empty UsedNumbers, so callers can always change
     * its numbers list and pass it to saveUsedNumbers.
     */
    override fun getUsedNumbers(): UsedNumbers {
        val json = sharedPreferences.getString(PREF_KEY_USER_RECENTLY_NUMBERS, "")
        return if (!json.isNullOrEmpty()) {
            gson.fromJson(
                CommonUtil.decode(json),
                UsedNumbers::class.java
            )
        } else UsedNumbers()
    }

    /**
     * Compares by the number string only. forEachIndexed keeps overwriting index, so if the same
     * number appears twice, only the last match is removed; for example, numbers [A, B, A]
     * removing A leaves [A, B]. Returns false and writes nothing when there is no match.
     */
    override fun removeUsedNumber(number: PhoneNumber): Boolean {
        val usedNumbers = getUsedNumbers()
        var index = -1
        usedNumbers.numbers.forEachIndexed { i, element ->
            if (element.number == number.number)
                index = i
        }
        return if (index != -1) {
            usedNumbers.numbers.removeAt(index)
            saveUsedNumbers(usedNumbers)
            return true
        } else false

    }

    override fun saveUsedNumbers(usedNumbers: UsedNumbers) {
        sharedPreferences
            .edit().putString(
                PREF_KEY_USER_RECENTLY_NUMBERS,
                CommonUtil.encode(gson.toJson(usedNumbers))
            )
            .apply()
    }

    override fun addUsedNumber(number: PhoneNumber) {
        val usedNumbers = getUsedNumbers()
        // Despite its name, this flag is set by any of three matches: the stored own phone, any
        // number on the stored user, or a number already in the recent list. In each case the
        // number is not added.
        var foundInContacts = false
        val user = getUser()
        if (getPhone() == number.number) {
            foundInContacts = true
        }

        user?.phoneNumbers?.forEach {
            if (number.number == it.number) {
                foundInContacts = true
            }
        }
        usedNumbers.numbers.forEach {
            if (it.number == number.number) {
                foundInContacts = true
            }
        }
        if (!foundInContacts) {
            // The list is capped at 10. When it is full, the oldest element (index 0) is dropped
            // before the new number is appended.
            if (usedNumbers.numbers.size == 10) usedNumbers.numbers.removeAt(0)
            usedNumbers.numbers.add(number)
            saveUsedNumbers(usedNumbers)
        }

    }

    /**
     * Appends to the current list and rewrites the whole list as plain JSON. Any exception,
     * including one from serialization, is printed and swallowed, so the card is then simply not
     * saved.
     */
    override fun saveDestinationCard(transactionIdentifier: String, destinationCardNumber: String) {
        try {
            val list = getSavedDestinationCards()
            list.add(SavedDestinationCard(transactionIdentifier, destinationCardNumber))
            val dataList = gson.toJson(
                list,
                SavedCardListWriteType().type
            )
            sharedPreferences.edit().putString(PREF_SAVED_DESTINATION_CARDS, dataList).apply()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A stored value that Gson cannot parse gives an empty list, so the next saveDestinationCard
     * overwrites it with a list holding only the new card.
     */
    override fun getSavedDestinationCards(): java.util.ArrayList<SavedDestinationCard> {

        val typeOfArrayListSavedDestinationDataWriteType =
            SavedCardListType().type
        val json = sharedPreferences.getString(PREF_SAVED_DESTINATION_CARDS, "")
        return if (!json.isNullOrEmpty())
            try {
                gson.fromJson(
                    json,
                    typeOfArrayListSavedDestinationDataWriteType
                )
            } catch (e: Exception) {
                ArrayList()
            }
        else ArrayList<SavedDestinationCard>()
    }


    /**
     * getString with a non-null default only returns null if null was stored under the key, so the
     * !! relies on setPhone never storing null.
     */
    override fun getPhone(): String {
        return sharedPreferences.getString(PREF_KEY_USER_PHONE, "")!!
    }

    override fun setPhone(phone: String) {
        sharedPreferences.edit().putString(PREF_KEY_USER_PHONE, phone).apply()
    }


    /**
     * Returns the raw Int from LoggedInMode.getType; if no mode was ever stored, this is the
     * logged-out value.
     */
    override fun getLoggedInMode(): Int {
        return sharedPreferences.getInt(
            PREF_KEY_USER_LOGGED_IN_MODE,
            LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getType()
        )
    }

    override fun setLoggedInMode(mode: LoggedInMode) {
        (Base.get() as Base).dialogShown = false
        sharedPreferences.edit().putInt(
            PREF_KEY_USER_LOGGED_IN_MODE,
            mode.getType()
        ).apply()
    }


    /**
     * Generated once and saved, so later calls return the same id. After clearPreferences, the
     * next call makes and saves a new one.
     */
    override fun getUniqueId(): String {
        var deviceUID = sharedPreferences.getString(PREF_UNIQUE_ID, "")
        if (deviceUID.isNullOrEmpty()) {
            deviceUID = CommonUtil.generateUniqueId()
            setUniqueId(deviceUID)
        }
        return deviceUID
    }


    fun setUniqueId(deviceUID: String) {
        sharedPreferences.edit().putString(PREF_UNIQUE_ID, deviceUID).apply()
    }


    override fun getRefreshToken(): String {
        return sharedPreferences.getString(PREF_KEY_REFRESH_TOKEN, "")!!
    }

    override fun setRefreshToken(refreshToken: String) {
        sharedPreferences.edit().putString(PREF_KEY_REFRESH_TOKEN, refreshToken).apply()
    }

    /**
     * The list from getSelectedAirports is sorted newest first, so removing the last index drops
     * the oldest entry. Example: with times [300, 200, 100] and a new airport, the 100 entry goes
     * and the new one is appended, keeping at most 3. An airport that is already listed only gets
     * its time refreshed and is not moved; reading sorts it again.
     */
    override fun saveSelectedAirport(airport: Airport) {
        val array: ArrayList<RecentItem> = getSelectedAirports()

        var found = false
        array.forEach { item ->
            if (item.airport == airport) {
                found = true
                Logger.log("AppPreferenceHelper , the airport found. updating time.")
                item.time = System.currentTimeMillis()
            }
        }

        if (!found) {
            if (array.size >= 3) {
                Logger.log("AppPreferenceHelper , max size of selected airports reached.")
                array.removeAt(array.lastIndex)
            }
            Logger.log("AppPreferenceHelper , the airport not found. adding it.")
            array.add(RecentItem(System.currentTimeMillis(), airport))
        }
        sharedPreferences.edit()
            .putString(PREF_KEY_LAST_AIRPORT, CommonUtil.encode(gson.toJson(array))).apply()
    }


    /**
     * compareValues(b.time, a.time) reverses the natural order, which sorts newest first. Times
     * 100, 300 and 200 sort to 300, 200, 100.
     */
    class AirportTimeComparator : Comparator<RecentItem> {
        override fun compare(a: RecentItem, b: RecentItem) = compareValues(b.time, a.time)
    }


    /**
     * Each TypeToken subclass captures the full generic list type, so Gson builds
     * SavedDestinationCard or RecentItem elements rather than generic maps.
     */
    class SavedCardListType : TypeToken<java.util.ArrayList<SavedDestinationCard>>()

    class SavedCardListWriteType : TypeToken<java.util.ArrayList<SavedDestinationCard>>()

    class SelectedAirportListType : TypeToken<java.util.ArrayList<RecentItem>>()

    /**
     * Data that cannot be parsed is logged and treated as an empty list. The result is always
     * sorted newest first before it is returned, and saveSelectedAirport depends on that order.
     */
    override fun getSelectedAirports(): java.util.ArrayList<RecentItem> {
        val json = sharedPreferences.getString(PREF_KEY_LAST_AIRPORT, "")
        Logger.log("AppPreferenceHelper , selected last airport.data is:  $json")
        val array: ArrayList<RecentItem> = if (!json.isNullOrEmpty()) {
            try {
                Logger.log("AppPreferenceHelper , selected last airport converting to array list.")
                gson.fromJson(
                    CommonUtil.decode(json),
                    SelectedAirportListType().type
                )
            } catch (e: Exception) {
                Logger.log("AppPreferenceHelper , selected last airport failed to converting to array list.")
                e.printStackTrace()
                ArrayList<RecentItem>()
            }
        } else {
            Logger.log("AppPreferenceHelper , selected last airport is empty. $json")
            ArrayList()
        }

        array.sortWith(AirportTimeComparator())
        return array

    }

    /**
     * Joins the token type and access token with one space. For example, type "Bearer" and token
     * "abc" give "Bearer abc"; when neither is stored, the result is a single space.
     */
    override fun getAuthorizationHeader(): String {
        return String.format(
            "%s %s",
            getTokenType(),
            getAccessToken()
        )
    }

    override fun getAccessToken(): String {
        return sharedPreferences.getString(
            PREF_KEY_ACCESS_TOKEN, ""
        )!!
    }

    override fun getTokenType(): String {
        return sharedPreferences.getString(PREF_KEY_TOKEN_TYPE, "")!!
    }

    /**
     * Passing null to putString removes the key, after which getAccessToken returns the empty
     * default.
     */
    override fun setAccessToken(accessToken: String?) {
        sharedPreferences.edit().putString(PREF_KEY_ACCESS_TOKEN, accessToken).apply()
    }

    override fun setTokenType(tokenType: String) {
        sharedPreferences.edit().putString(PREF_KEY_TOKEN_TYPE, tokenType).apply()
    }

    override fun setNotificationId(id: String) {
        sharedPreferences.edit().putString(PREF_NOTIFICATION_ID, id).apply()
    }

    /**
     * This key, like the hint and verified keys below, is a string literal rather than a companion
     * constant, so it must be spelled the same in both the getter and the setter.
     */
    override fun setFcmTokenSent(isSentNotificationToken: Boolean) {
        sharedPreferences.edit().putBoolean(
            "PREF_IS_SENT_FCM_TOKEN",
            isSentNotificationToken
        ).apply()
    }

    override fun isFcmTokenSent(): Boolean {
        return sharedPreferences.getBoolean(
            "PREF_IS_SENT_FCM_TOKEN",
            false
        )
    }

    override fun isLearnIncomeSeen(): Boolean {
        return sharedPreferences.getBoolean(
            PREF_LEARN_INCOME_SEEN,
            false
        )
    }

    override fun isOnboardingShown(): Boolean {
        return sharedPreferences.getBoolean(
            PREF_SHOW_ONBOARDING,
            false
        )
    }


    /**
     * Only the exact empty string, which is also the default for a missing key, gives default
     * settings; any other value is decoded and parsed.
     */
    override fun getSettings(): AppSettings {
        val json = sharedPreferences.getString(PREF_KEY_SETTING, "")
        if (json == "") {
            return AppSettings()
        }
        return gson.fromJson(
            CommonUtil.decode(json!!),
            AppSettings::class.java
        )
    }

    override fun setSettings(setting: AppSettings) {
        val jsonSetting = gson.toJson(setting)
        sharedPreferences.edit()
            .putString(PREF_KEY_SETTING, CommonUtil.encode(jsonSetting)).apply()
    }

    override fun setOnboardingShown(isShow: Boolean) {
        sharedPreferences.edit().putBoolean(PREF_SHOW_ONBOARDING, isShow)
            .apply()
    }


    /**
     * Uses a null default, so null here means nothing has been stored yet. The value is plain
     * JSON, not passed through decode.
     */
    override suspend fun getInAppMessages(): InAppMessages.InAppMessage? {
        val result = sharedPreferences.getString(PREF_IN_APP_MESSAGES, null)
        if (result == null) {
            return null
        }
        return gson.fromJson(
            result,
            InAppMessages.InAppMessage::class.java
        )
    }

    /**
     * Changes the display state of the message with the given id and rewrites the whole object. If
     * nothing is stored, nothing is written; if the id is not found, the same data is written back
     * unchanged.
     */
    override suspend fun updateInAppMessage(
        id: String,
        showLater: Boolean,
        neverShow: Boolean,
        timestamp: Long
    ) {
        val inAppMessages = getInAppMessages()
        inAppMessages?.messages?.find { it.getId() == id }?.apply {
            shownLater = showLater
            doNotShowAgain = neverShow
            lastShowTime = timestamp
        }

        inAppMessages?.let {
            sharedPreferences.edit().putString(
                PREF_IN_APP_MESSAGES,
                gson.toJson(it, InAppMessages.InAppMessage::class.java)
            )
                .apply()
        }
    }

    /**
     * Messages new to this data keep the flags they arrived with, and stored messages missing from
     * it are dropped, because only the new object is written.
     */
    override suspend fun saveInAppMessages(inAppMessagingData: InAppMessages.InAppMessage) {
        // Keep the display state of messages that were already stored
        getInAppMessages()?.messages?.forEach { old ->
            inAppMessagingData.messages?.find {
                it.getId() == old.getId()
            }?.apply {
                shownLater = old.shownLater
                doNotShowAgain = old.doNotShowAgain
                lastShowTime = old.lastShowTime
            }
        }

        sharedPreferences.edit().putString(
            PREF_IN_APP_MESSAGES,
            gson.toJson(inAppMessagingData, InAppMessages.InAppMessage::class.java)
        ).apply()
    }


    /**
     * Null means no campaign info has been saved; otherwise the value is parsed as plain JSON.
     */
    override fun getGeneralProfitsData(): CampaignModels.CampaignData.CampaignInfo? {
        val result = sharedPreferences.getString(PREF_GENERAL_PROFITS, null)
        if (result == null) {
            return null
        }
        return gson.fromJson(
            result,
            CampaignModels.CampaignData.CampaignInfo::class.java
        )
    }

    override fun setGeneralProfits(generalProfits: CampaignModels.CampaignData.CampaignInfo) {
        sharedPreferences.edit().putString(
            PREF_GENERAL_PROFITS,
            gson.toJson(generalProfits, CampaignModels.CampaignData.CampaignInfo::class.java)
        )
            .apply()
    }

    override fun setLearnIncomeSeen() {
        sharedPreferences.edit().putBoolean(PREF_LEARN_INCOME_SEEN, true)
            .apply()
    }

    override fun getNotificationId(): String? {
        return sharedPreferences.getString(PREF_NOTIFICATION_ID, null)
    }

    override fun setUserVisibility(isShow: Boolean) {
        sharedPreferences.edit().putBoolean(PREF_USER_VISIBILITY, isShow).apply()
    }

    /**
     * Matches only on the number string; any other fields of PhoneNumber are ignored.
     */
    override fun isFavoriteNumber(number: PhoneNumber): Boolean {
        return sharedPreferences.getStringSet(PREF_FAVORITE_NUMBERS, emptySet())!!.contains(number.number)
    }

    override fun setFavoriteNumber(number: PhoneNumber) {
        // A copy is written: the set getStringSet returns must not be changed in place.
        val numbers = HashSet(sharedPreferences.getStringSet(PREF_FAVORITE_NUMBERS, emptySet())!!)
        numbers.add(number.number)
        sharedPreferences.edit().putStringSet(PREF_FAVORITE_NUMBERS, numbers).apply()
    }

    /**
     * Also removes the device id, the tokens and the logged-in mode, so reads after this return
     * their defaults.
     */
    override fun clearPreferences() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * setShebas stores null as an empty string, and this reads an empty string back as null.
     */
    override fun getShebas(): phonenumber.Shebas? {
        val json = sharedPreferences.getString(PREF_KEY_SHEBAS, "")
        return if (!json.isNullOrEmpty()) gson.fromJson(json, phonenumber.Shebas::class.java) else null
    }

    override fun setShebas(shebas: phonenumber.Shebas?) {
        sharedPreferences.edit().putString(PREF_KEY_SHEBAS, if (shebas != null) gson.toJson(shebas) else "").apply()
    }

    /**
     * Both refresh flags default to false when the key is missing.
     */
    override fun isRefreshRequired() = sharedPreferences.getBoolean(PREF_REFRESH_REQUIRED, false)

    override fun isForceRefreshRequired() = sharedPreferences.getBoolean(PREF_FORCE_REFRESH_REQUIRED, false)

    override fun setShown(isShow: Boolean) {
        sharedPreferences.edit().putBoolean(PREF_SHOWN, isShow).apply()
    }

    /**
     * Key names for the preferences file. A key's string value is what sits on disk, so renaming a
     * value orphans data already saved under the old one.
     */
    companion object {

        const val PREF_KEY_USER_ACTIVE_PASS = "PREF_KEY_USER_ACTIVE_PASS"
        const val PREF_KEY_USER_SET_PASS_MODE = "PREF_KEY_USER_SET_PASS_MODE"
        const val PREF_KEY_USER_LOGGED_IN_MODE = "PREF_KEY_USER_LOGGED_IN_MODE"
        const val PREF_KEY_USER_INFO = "PREF_KEY_USER_INFO"
        const val PREF_KEY_USER_BILL_INFO = "PREF_KEY_USER_BILL_INFO"
        const val PREF_KEY_USER_PHONE = "PREF_KEY_USER_PHONE"
        const val PREF_KEY_USER_BILL = "PREF_KEY_USER_BILL"
        const val PREF_KEY_USER_RECENTLY_NUMBERS = "PREF_KEY_USER_RECENTLY_NUMBERS"
        const val PREF_KEY_USER_RECENTLY_BILL_IDS = "PREF_KEY_USER_RECENTLY_BILL_IDS"
        const val PREF_KEY_QUICK_ACCESS = "PREF_KEY_QUICK_ACCESS"
        const val PREF_KEY_CARDS = "PREF_KEY_CARDS"
        const val PREF_KEY_SETTING = "PREF_KEY_SETTING"
        const val PREF_UNIQUE_ID = "PREF_UNIQUE_ID"
        const val PREF_NOTIFICATION_ID = "PREF_NOTIFICATION_ID"
        const val PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN"
        const val PREF_KEY_REFRESH_TOKEN = "PREF_KEY_REFRESH_TOKEN"
        const val PREF_KEY_TOKEN_TYPE = "PREF_KEY_TOKEN_TYPE"
        const val LAST_UPDATE_MESSAGE = "LAST_UPDATE_MESSAGE"
        const val LAST_HANDSHAKE = "LAST_HANDSHAKE"
        const val SEEN_UPDATE_MESSAGE = "SEEN_UPDATE_MESSAGE"
        const val PREF_KEY_PUBLIC_KEY = "PREF_KEY_PUBLIC_KEY"
        const val PREF_KEY_LAST_AIRPORT = "PREF_KEY_LAST_AIRPORT"
        const val PREF_KEY_FAVOURITE_TRANSACTION = "PREF_KEY_FAVOURITE_TRANSACTION"
        const val PREF_SAVED_DESTINATION_CARDS = "PREF_SAVED_DESTINATION_CARDS"
        const val PREF_IDENTITY_STATUS = "PREF_IDENTITY_STATSU"
        const val PREF_VERSION_CODE = "PREF_VERSION_CODE"
        const val PREF_SHOW_ONBOARDING = "PREF_SHOW_ONBOARDING"
        const val PREF_GENERAL_PROFITS = "PREF_GENERAL_PROFITS"
        const val PREF_IN_APP_MESSAGES = "PREF_IN_APP_MESSAGES"
        const val PREF_LEARN_INCOME_SEEN = "PREF_LEARN_INCOME_SEEN"
        const val PREF_USER_VISIBILITY = "PREF_USER_VISIBILITY"
        const val PREF_FAVORITE_NUMBERS = "PREF_FAVORITE_NUMBERS"
        const val PREF_KEY_SHEBAS = "PREF_KEY_SHEBAS"
        const val PREF_REFRESH_REQUIRED = "PREF_REFRESH_REQUIRED"
        const val PREF_FORCE_REFRESH_REQUIRED = "PREF_FORCE_REFRESH_REQUIRED"
        const val PREF_SHOWN = "PREF_SHOWN"
    }


    /**
     * Once setHintDismissed writes true, nothing in this class sets it back to false except
     * clearPreferences.
     */
    override fun isHintDismissed(): Boolean = sharedPreferences.getBoolean("PREF_HINT_DISMISSED", false)

    override fun setHintDismissed() {
        sharedPreferences.edit().putBoolean("PREF_HINT_DISMISSED", true).apply()
    }

    /**
     * Stored under a literal key; this class has no matching getter.
     */
    override fun setUserVerified(verified: Boolean) {
        sharedPreferences.edit().putBoolean("PREF_USER_VERIFIED", verified).apply()
    }
}
