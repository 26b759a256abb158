package app.network

import okhttp3.Dns
import okhttp3.OkHttpClient
import java.net.Inet4Address
import java.net.InetAddress

/**
 * Settings shared by the app's HTTP clients ([ApiServiceClient]): the backend's base URL and the
 * setup applied to every client builder. Both are read when a client is built, so they are set
 * at start, before the first request (a test or the start command points [baseUrl] at a local
 * server and hands its certificate to [builderSetup]).
 */
object OkHttpConfig {

    /** The system property that, when set, gives the base URL at start. */
    const val BASE_URL_PROPERTY = "mimelin.api.baseUrl"

    /** The backend's base URL; ends with a slash. */
    @JvmStatic
    var baseUrl: String = System.getProperty(BASE_URL_PROPERTY) ?: "https://api.example/api/"

    /** Extra setup of every client builder, e.g. the certificates to trust; none by default. */
    @JvmStatic
    var builderSetup: (OkHttpClient.Builder) -> OkHttpClient.Builder = { it }

    @JvmStatic
    fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder = builderSetup(builder)

    /**
     * The system resolver with IPv4 addresses tried first.
     */
    object CustomDns : Dns {
        override fun lookup(hostname: String): List<InetAddress> =
            Dns.SYSTEM.lookup(hostname).sortedBy { it !is Inet4Address }
    }
}
