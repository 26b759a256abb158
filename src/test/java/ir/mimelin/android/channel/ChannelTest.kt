package ir.mimelin.android.channel

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.ChannelStore
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.messaging.channel.self.ChannelActivity
import ir.mimelin.android.ui.messaging.channel.self.MessagingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Channels from the main screen's channels tab: the list, a channel's messages, an owner's posts. */
@RunWith(StandInRunner::class)
class ChannelTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = StandInBackend.shared.channelStore

    /** A channel with one verified post, owned by [owner]. */
    private fun channel(name: String, owner: String? = null): ChannelStore.Channel =
        ChannelStore.Channel("c" + store.nextTime(), name, owner).also { c ->
            c.posts += ChannelStore.Post("m" + store.nextTime(), c.id, owner, "Opening hours", "Open every day from 9 to 21",
                null, null, store.nextTime(), verified = true)
            store.channels += c
        }

    /** Signed in as [phone], the channels tab, then the channel [name]: its screen once its messages show. */
    private fun openChannel(name: String, phone: String = "09120000001"): Activity {
        val main = StartApp.signedIn(phone)
        val tab = StartApp.openTab(main, R.id.nav_channels)
        assertTrue(StartApp.idleUntil { StartApp.shows(tab.requireView(), name) })
        StartApp.tap(tab.requireView(), name)
        val screen = StartApp.started()
        assertEquals(ChannelActivity::class.java, screen.javaClass)
        assertTrue(StartApp.idleUntil { StartApp.shows(screen.window.decorView, "Open every day from 9 to 21") })
        return screen
    }

    @Test
    fun theChannelsTabListsTheChannels() {
        channel("Tehran news")
        val tab = StartApp.openTab(StartApp.signedIn(), R.id.nav_channels)
        assertTrue(StartApp.idleUntil { StartApp.shows(tab.requireView(), "Tehran news") })
    }

    @Test
    fun aChannelShowsItsMessages() {
        channel("Isfahan news")
        assertTrue(StartApp.shows(openChannel("Isfahan news").window.decorView, "Opening hours"))
    }

    @Test
    fun theOwnerDeletesAMessageAfterConfirming() {
        val c = channel("My shop", owner = "09120000002")
        val screen = openChannel("My shop", "09120000002")
        screen.findViewById<View>(R.id.fab_context_menu).performClick()
        StartApp.idle(1)
        StartApp.tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.delete))
        StartApp.tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.delete_pm))
        assertTrue(StartApp.idleUntil { c.posts.isEmpty() })
    }

    @Test
    fun theOwnerSendsAPostForReview() {
        val c = channel("My bakery", owner = "09120000003")
        val screen = openChannel("My bakery", "09120000003")
        StartApp.tap(screen.window.decorView, app.getString(2131952813))
        val messaging = StartApp.started()
        assertEquals(MessagingActivity::class.java, messaging.javaClass)
        StartApp.views(messaging.window.decorView).filterIsInstance<FloatingActionButton>().first { it.isShown }.performClick()
        StartApp.idle(1)
        val fields = StartApp.views(messaging.window.decorView).filterIsInstance<EditText>().filter { it.isShown }
        fields[0].setText("Fresh bread")
        fields[1].setText("Out of the oven at 7")
        StartApp.views(messaging.window.decorView).filterIsInstance<FloatingActionButton>().last { it.isShown }.performClick()
        assertTrue(StartApp.idleUntil { c.posts.any { it.title == "Fresh bread" } })
        val post = c.posts.first { it.title == "Fresh bread" }
        assertEquals("Out of the oven at 7", post.text)
        assertTrue(!post.verified)
    }
}
