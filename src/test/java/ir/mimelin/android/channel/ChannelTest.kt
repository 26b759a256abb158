package ir.mimelin.android.channel

import android.app.Activity
import android.content.Intent
import app.messaging.Channel
import backend.ChannelStore
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.messaging.channel.self.ChannelActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Channels from the main screen's channels tab: the list, a channel's messages, an owner's posts. */
@RunWith(StandInRunner::class)
class ChannelTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = StandInBackend.shared.channelStore

    private fun shows(activity: Activity, text: String) = StartApp.texts(activity.window.decorView).any { it.contains(text) }

    /** A channel with one verified post, owned by [owner]. */
    private fun channel(name: String, owner: String? = null): ChannelStore.Channel =
        ChannelStore.Channel("c" + store.nextTime(), name, owner).also { c ->
            c.posts += ChannelStore.Post("m" + store.nextTime(), c.id, owner, "Opening hours", "Open every day from 9 to 21",
                null, "https://example.org/hours", store.nextTime(), verified = true)
            store.channels += c
        }

    @Test
    fun aChannelShowsItsMessages() {
        val c = channel("Tehran news")
        StartApp.signedIn()
        val screen = Robolectric.buildActivity(ChannelActivity::class.java, Intent(app, ChannelActivity::class.java)
            .putExtra("CHANNEL", Channel(id = c.id, name = c.name, title = c.name, cursor = c.id, defaultTime = c.posts[0].time))
            .putExtra("isOwnedForUser", false)).setup().get()
        assertTrue(StartApp.idleUntil { shows(screen, "Open every day from 9 to 21") })
        assertTrue(shows(screen, "Opening hours"))
    }
}
