package ir.mimelin.android

import android.content.Intent
import android.net.Uri
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.splash.view.SplashActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README: the start command runs [newUserLandsOnSignIn]): the launcher activity, the
 * splash's routing, and what the start shows.
 */
@RunWith(StandInRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun newUserLandsOnSignIn() {
        val screen = StartApp.launch()
        StartApp.show(screen, File("target/start.png"))
        assertEquals(AuthActivity::class.java, screen.javaClass)
    }

    @Test
    fun signedInUserLandsOnMain() {
        assertEquals(MainActivity::class.java, StartApp.signedIn().javaClass)
    }

    /** A signed-in user who opens the app through a link lands on the main screen; the app does not close. */
    @Test
    fun signedInUserOpeningALinkLandsOnMain() {
        val app = RuntimeEnvironment.getApplication()
        StartApp.signedIn()
        val link = Intent(app, SplashActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://shop.example/x"))
        Robolectric.buildActivity(SplashActivity::class.java, link).setup()
        // The splash routes when its animation ends.
        StartApp.idleUntil { StartApp.idle(1); shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
