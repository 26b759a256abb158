package ir.mimelin.android

import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.main.view.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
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
}
