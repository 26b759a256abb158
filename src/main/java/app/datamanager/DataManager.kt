package app.datamanager

import app.analytics.LoggedInMode
import app.network.ApiService
import app.preferences.AppPreferences
import database.DbHelper

/**
 * The one entry to the app's data that presenters and view models call: the backend
 * ([ApiService]), the stored preferences ([AppPreferences]) and the saved debit cards
 * ([DbHelper]), plus the session operations built on them. Implemented by [AppDataManager].
 */
interface DataManager : ApiService, DbHelper, AppPreferences {

    /**
     * Runs after a login session has been saved.
     */
    var completionCallback: () -> Unit

    /**
     * Stores the login mode and the three tokens, then runs [completionCallback].
     */
    fun saveLogin(loggedInMode: LoggedInMode, accessToken: String, refreshToken: String, tokenType: String)

    /**
     * Ends the local session: logged-out mode, blank tokens, phone, user and used numbers.
     */
    fun logout()

    /**
     * True while a user is signed in with the server.
     */
    fun isServerMode(): Boolean

    fun isGuestMode(): Boolean

    /**
     * True while an access token is stored.
     */
    fun hasSession(): Boolean

    fun isAuthenticated(): Boolean

    /**
     * True once the onboarding has been shown.
     */
    fun hasCompletedSetup(): Boolean

    /**
     * True once a request found the access token expired.
     */
    var isTokenExpired: Boolean

    /** The captcha of the password screens; no endpoint serves one, so there is none. */
    fun loadCaptcha(): String?

    /** The sign-in screen's reload flags, and the mark that its progress was shown. */
    fun isRefreshRequired(): Boolean
    fun isForceRefreshRequired(): Boolean
    fun setShown(isShow: Boolean)
}
