/*
 * Each test registers "echo" routes on the rule's server and builds an OkHttp client with the
 * app's OkHttpConfig. It sends one request to baseUrl + "echo" and then checks what the server
 * recorded or what the client reported. The rule starts the server before each test and stops it
 * after.
 */
package app.network

import backend.StandInServer
import ir.mimelin.android.StandInBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules the app's HTTP clients add to every request, checked against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkRulesTest {
    @get:Rule
    val backend = StandInBackend()

    /**
     * Returns the list that both routes append each incoming request to. POST answers with the
     * body length, and GET answers with zero.
     */
    private fun echo(): MutableList<StandInServer.Request> {
        val seen = mutableListOf<StandInServer.Request>()
        backend.server.route("POST", "echo") { seen += it; backend.server.ok(mapOf("size" to it.body.length)) }
        backend.server.route("GET", "echo") { seen += it; backend.server.ok(mapOf("size" to 0)) }
        return seen
    }

    /**
     * OkHttpConfig.configure is applied first, so the interceptors given here come after the app's
     * own setup.
     */
    private fun client(vararg interceptors: okhttp3.Interceptor) =
        OkHttpConfig.configure(OkHttpClient.Builder()).apply { interceptors.forEach { addInterceptor(it) } }.build()

    @Test
    fun cachedRequestsAskForTwentySecondsOfCache() {
        val seen = echo()
        client(CacheControlInterceptor()).newCall(Request.Builder().url(OkHttpConfig.baseUrl + "echo").build()).execute().close()
        // The header is looked up by its lowercase name.
        assertEquals(listOf("public, max-age=20"), seen.map { it.headers["cache-control"] })
    }

    @Test
    fun uploadReportsProgressUpToAHundred() {
        val seen = echo()
        val progress = mutableListOf<Int>()
        val file = ByteArray(64 * 1024) { it.toByte() }
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "photo.jpg", file.toRequestBody("image/jpeg".toMediaType())).build()
        val body = MultipartProgressBody(multipart) { progress += it }
        client().newCall(Request.Builder().url(OkHttpConfig.baseUrl + "echo").post(body).build()).execute().close()

        assertEquals(1, seen.size)
        assertTrue(progress.isNotEmpty())
        // The list equals its sorted copy only if the progress values never go down.
        assertEquals(progress.sorted(), progress)
        // The last report must be 100, so the whole upload was counted.
        assertEquals(100, progress.last())
    }
}
