/*
 * Calls data manager methods through safeApiCall on the IO dispatcher using onIo, while the main
 * looper is pumped. This lets any work the call posts to the main thread run instead of stalling.
 * The checks cover stored tokens before and after logout and how each server answer maps to an
 * ApiResult kind.
 */
package ir.mimelin.android

import android.os.Looper
import app.analytics.LoggedInMode
import app.network.ApiResult
import app.network.safeApiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The session as the data layer keeps it: the stored tokens, the Authorization header that follows
 * them, and how safeApiCall maps the server's answers (success, 401, other errors).
 */
@RunWith(StandInRunner::class)
class SessionTest {

    /**
     * A getter, so each test reads the data manager of its own application.
     */
    private val dataManager get() = (RuntimeEnvironment.getApplication() as Base).dataManager

    /** Runs [block] off the main thread, letting the main looper run what it posts meanwhile. */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    private fun <T> onIo(block: suspend () -> T): T {
        val call = GlobalScope.async(Dispatchers.IO) { block() }
        while (!call.isCompleted) {
            // Robolectric's main looper runs posted work only when idled, so it is drained every 5
            // ms until the call completes.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The call has completed by now, so await returns its result at once, or rethrows what the
        // block threw.
        return runBlocking { call.await() }
    }

    @Test
    fun requestsCarryTheCurrentTokenUntilLogout() {
        val (user, token) = StandInBackend.shared.signIn("09124444444")
        dataManager.saveLogin(LoggedInMode.LOGGED_IN_MODE_SERVER, token, token, "Bearer")
        assertTrue(dataManager.isServerMode())
        assertEquals(token, dataManager.getAccessToken())

        val signedIn = onIo { safeApiCall { dataManager.getUserInfo() } }
        assertTrue(signedIn is ApiResult.Success)

        dataManager.logout()
        assertFalse(dataManager.isServerMode())
        // After logout the access token is an empty string, not null.
        assertEquals("", dataManager.getAccessToken())
        val signedOut = onIo { safeApiCall { dataManager.getUserInfo() } }
        assertTrue(signedOut is ApiResult.HttpError.Unauthorized)
        assertEquals("not signed in", (signedOut as ApiResult.Error).error?.description)
        assertEquals(user.phone, StandInBackend.shared.sessions[token])
    }

    @Test
    fun otherFailuresMapToTheirKinds() {
        // An unknown key gets a 404 answer, which maps to NotFound.
        val notFound = onIo { safeApiCall { dataManager.getMarkup("no-such-key") } }
        assertTrue(notFound is ApiResult.HttpError.NotFound)
    }
}
