package ir.mimelin.android

import app.network.OkHttpConfig
import backend.StandInServer
import org.junit.rules.ExternalResource

/**
 * Starts the backend stand-in on 127.0.0.1 for a test and points the app's HTTP clients at it:
 * the base URL setting and the certificate that the stand-in made.
 */
class StandInBackend : ExternalResource() {
    lateinit var server: StandInServer

    override fun before() {
        server = StandInServer().start()
        pointAppAt(server)
    }

    override fun after() = server.stop()

    companion object {
        /** The stand-in that [StandInRunner] started for this test, before the app started. */
        lateinit var shared: StandInServer

        /** A new stand-in for each test, so that no test sees what another left in its state. */
        @JvmStatic
        fun startShared() {
            if (::shared.isInitialized) shared.stop()
            shared = StandInServer().start()
            pointAppAt(shared)
            // A new app process starts with no cart; the tests of a class share one process.
            shop.ShopCartState.getMutableCartFlow().value = null
        }

        private fun pointAppAt(server: StandInServer) {
            OkHttpConfig.baseUrl = server.url
            val certificates = server.clientCertificates
            OkHttpConfig.builderSetup = { it.sslSocketFactory(certificates.sslSocketFactory(), certificates.trustManager) }
        }
    }
}
