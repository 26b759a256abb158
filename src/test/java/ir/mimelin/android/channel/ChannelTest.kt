/*
 * Robolectric tests of the channels feature. Each test first places channels and posts straight
 * into StandInBackend.shared.channelStore. It then signs in through StartApp, taps its way through
 * the tab, ChannelActivity and MessagingActivity, and checks the result in one of three places:
 * the same store objects, the StandInBackend.shared.answered log of request lines, or the intents
 * the app started. The helpers channel, queued and pinPost build the data, and openChannel and
 * myPosts open the screens. Every channel built here has a post with the text openChannel waits
 * for, so openChannel only returns once the messages have loaded.
 */
package ir.mimelin.android.channel

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.ChannelStore
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.messaging.channel.self.ChannelActivity
import ir.mimelin.android.ui.messaging.channel.self.MessagingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Channels from the main screen's channels tab: the list, a channel's messages, an owner's posts. */
@RunWith(StandInRunner::class)
class ChannelTest {

    /**
     * A getter rather than a stored value, so every use reads the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read through StandInBackend.shared on every use, so a helper and the assertions always refer
     * to the same store.
     */
    private val store get() = StandInBackend.shared.channelStore

    /** A channel with one verified post, owned by [owner]. */
    private fun channel(name: String, owner: String? = null): ChannelStore.Channel =
        ChannelStore.Channel("c" + store.nextTime(), name, owner).also { c ->
            c.posts += ChannelStore.Post("m" + store.nextTime(), c.id, owner, "Opening hours", "Open every day from 9 to 21",
                null, null, store.nextTime(), verified = true)
            // The channel is added to the store only after its verified post is attached, so the
            // first read of the list already sees the channel with its post.
            store.channels += c
        }

    /** Signed in as [phone], the channels tab, then the channel [name]: its screen once its messages show. */
    private fun openChannel(name: String, phone: String = "09120000001"): Activity {
        // The default number is never passed as an owner in this file, so callers that give no
        // phone open the channel as a reader.
        val main = StartApp.signedIn(phone)
        val tab = StartApp.openTab(main, R.id.nav_channels)
        // The tap below searches the views for the name, so the list must show it first or the tap
        // has nothing to find.
        assertTrue(StartApp.idleUntil { StartApp.shows(tab.requireView(), name) })
        StartApp.tap(tab.requireView(), name)
        val screen = StartApp.started()
        assertEquals(ChannelActivity::class.java, screen.javaClass)
        // Waiting for the text of the post that channel() and pinPost() add means the caller gets
        // a screen whose messages have loaded; a channel built without that post would make this
        // wait fail.
        assertTrue(StartApp.idleUntil { StartApp.shows(screen.window.decorView, "Open every day from 9 to 21") })
        return screen
    }

    @Test
    fun theChannelsTabListsTheChannels() {
        // The channel is seeded before sign-in and before the tab opens, so the tab's first load
        // can include it.
        channel("Tehran news")
        val tab = StartApp.openTab(StartApp.signedIn(), R.id.nav_channels)
        assertTrue(StartApp.idleUntil { StartApp.shows(tab.requireView(), "Tehran news") })
    }

    @Test
    fun aChannelShowsItsMessages() {
        channel("Isfahan news")
        // openChannel already waited for the post's text, so the title can be checked at once
        // without idling.
        assertTrue(StartApp.shows(openChannel("Isfahan news").window.decorView, "Opening hours"))
    }

    @Test
    fun theOwnerDeletesAMessageAfterConfirming() {
        // The owner is the same number that signs in on the next line, which makes the signed-in
        // user this channel's owner.
        val c = channel("My shop", owner = "09120000002")
        val screen = openChannel("My shop", "09120000002")
        // The context menu appears as a dialog; idle(1) lets it show before getLatestDialog is
        // read.
        screen.findViewById<View>(R.id.fab_context_menu).performClick()
        StartApp.idle(1)
        StartApp.tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.delete))
        // getLatestDialog is read again because the confirmation is a new dialog opened by the
        // menu's delete item.
        StartApp.tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.delete_pm))
        // Checks the post list of the channel object in the store rather than the screen, waiting
        // because the deletion lands after the request is answered.
        assertTrue(StartApp.idleUntil { c.posts.isEmpty() })
    }

    @Test
    fun theOwnerSendsAPostForReview() {
        val c = channel("My bakery", owner = "09120000003")
        val screen = openChannel("My bakery", "09120000003")
        StartApp.tap(screen.window.decorView, app.getString(2131952813))
        val messaging = StartApp.started()
        assertEquals(MessagingActivity::class.java, messaging.javaClass)
        // Two different shown FloatingActionButtons are used, picked by their order in
        // StartApp.views: the first opens the composer, and the last one (see below) sends.
        StartApp.views(messaging.window.decorView).filterIsInstance<FloatingActionButton>().first { it.isShown }.performClick()
        StartApp.idle(1)
        // The shown EditTexts are taken in view order: index 0 is the title and index 1 is the
        // text, matching the checks on post.title and post.text below.
        val fields = StartApp.views(messaging.window.decorView).filterIsInstance<EditText>().filter { it.isShown }
        fields[0].setText("Fresh bread")
        fields[1].setText("Out of the oven at 7")
        StartApp.views(messaging.window.decorView).filterIsInstance<FloatingActionButton>().last { it.isShown }.performClick()
        assertTrue(StartApp.idleUntil { c.posts.any { it.title == "Fresh bread" } })
        val post = c.posts.first { it.title == "Fresh bread" }
        assertEquals("Out of the oven at 7", post.text)
        // A post the owner sends arrives unverified, which is what puts it in review.
        assertTrue(!post.verified)
    }

    /** After the stand-in refuses a post, the owner taps send again and the post goes out. */
    @Test
    fun theOwnerSendsAgainAfterARefusedPost() {
        val c = channel("My dairy", owner = "09120000008")
        val messaging = myPosts(openChannel("My dairy", "09120000008"))
        StartApp.views(messaging.window.decorView).filterIsInstance<FloatingActionButton>().first { it.isShown }.performClick()
        StartApp.idle(1)
        val fields = StartApp.views(messaging.window.decorView).filterIsInstance<EditText>().filter { it.isShown }
        fields[0].setText("Fresh milk")
        fields[1].setText("Every morning at 6")
        val send = StartApp.views(messaging.window.decorView).filterIsInstance<FloatingActionButton>().last { it.isShown }
        // A lambda, so each call counts the PUTs in the answered log afresh; the count taken
        // before the taps gives the baseline.
        val puts = { StandInBackend.shared.answered.count { it.startsWith("PUT adminuser/channelMessages") } }
        val before = puts()
        // Someone else owns the channel for a moment, so the stand-in answers 403.
        c.owner = "09129999999"
        StartApp.answered { send.performClick() }
        // The owner is restored between the taps, so the first send is refused and the second,
        // with the same composer contents, goes through.
        c.owner = "09120000008"
        StartApp.answered { send.performClick() }
        // Exactly two PUTs, the refused one and the resend, show that the same send button retried
        // without the fields being typed again.
        assertEquals(before + 2, puts())
        assertTrue(StartApp.idleUntil { c.posts.any { it.title == "Fresh milk" } })
    }

    /** A post of [c]'s owner waiting in the review queue. */
    private fun queued(c: ChannelStore.Channel, title: String): ChannelStore.Post =
        ChannelStore.Post("m" + store.nextTime(), c.id, c.owner, title, "Out of the oven at 7", null, null, store.nextTime())
            .also { c.posts += it }

    /** The owner's composer button on [screen]: the owner's posts (MessagingActivity). */
    private fun myPosts(screen: Activity): Activity {
        // The tap is made on the text of a string resource, and the activity it starts must be
        // MessagingActivity.
        StartApp.tap(screen.window.decorView, app.getString(2131952813))
        val messaging = StartApp.started()
        assertEquals(MessagingActivity::class.java, messaging.javaClass)
        return messaging
    }

    @Test
    fun myPostsListTheOwnersPostsInReview() {
        val c = channel("My cafe", owner = "09120000004")
        // The queued post sits beside the verified post from channel(), and the owner's posts
        // screen must list it.
        queued(c, "New menu")
        val messaging = myPosts(openChannel("My cafe", "09120000004"))
        assertTrue(StartApp.idleUntil { StartApp.shows(messaging.window.decorView, "New menu") })
        // Answered entries hold the method, the path and the status, so this checks that the
        // owner's posts were fetched with a 200.
        assertTrue(StandInBackend.shared.answered.any { it.startsWith("GET adminuser/channelMessages 200") })
    }

    @Test
    fun theOwnersQueuedPostOpensForResending() {
        val c = channel("My florist", owner = "09120000005")
        val post = queued(c, "Roses")
        val screen = openChannel("My florist", "09120000005")
        assertTrue(StartApp.idleUntil { StartApp.shows(screen.window.decorView, "Roses") })
        // single requires exactly one resend icon whose subtree shows "Roses", and fails on none
        // or several.
        StartApp.views(screen.window.decorView).single { it.id == R.id.iv_resend_message && StartApp.shows(it, "Roses") }.performClick()
        StartApp.idle(1)
        val messaging = StartApp.started()
        assertEquals(MessagingActivity::class.java, messaging.javaClass)
        StartApp.views(messaging.window.decorView).filterIsInstance<FloatingActionButton>().first { it.isShown }.performClick()
        StartApp.idle(1)
        val fields = StartApp.views(messaging.window.decorView).filterIsInstance<EditText>().filter { it.isShown }
        // The composer opens prefilled with the queued post's title and the text given by
        // queued().
        assertEquals(listOf("Roses", "Out of the oven at 7"), fields.take(2).map { it.text.toString() })
        // Send post: with the text emptied it flags the text and sends nothing; a second tap while
        // the first send is under way sends nothing more.
        val send = StartApp.views(messaging.window.decorView).single { it is TextView && it.text == app.getString(R.string.send_channel_post) }
        // Walks up from the field's parent to the nearest TextInputLayout and reads its helper
        // text, where the composer shows its field warning.
        val flag = { field: View -> generateSequence(field.parent) { it.parent }.filterIsInstance<TextInputLayout>().first().helperText?.toString() }
        val puts = { StandInBackend.shared.answered.count { it.startsWith("PUT adminuser/channelMessages") } }
        fields[1].setText("")
        StartApp.tapShown(send)
        StartApp.idle(1)
        // The expected helper text is compared literally, and the PUT count of 0 shows the empty
        // text stopped the send.
        assertEquals("توضیحات پیام را وارد نمایید", flag(fields[1]))
        assertEquals(0, puts())
        fields[1].setText("Out of the oven at 8")
        StartApp.tapShown(send)
        // The second tap lands while the first send is in flight; the single PUT counted next
        // shows it added no request.
        StartApp.answered { send.performClick() }
        assertEquals(1, puts())
        // The queued post object itself is updated with the new text and stays unverified, rather
        // than a second post being added.
        assertEquals("Out of the oven at 8", post.text)
        assertFalse(post.verified)
        assertTrue(StartApp.idleUntil { messaging.isFinishing })
        // After finishing, the composer's next started activity must be ChannelActivity.
        assertEquals(ChannelActivity::class.java, StartApp.started().javaClass)
    }

    @Test
    fun theComposersPictureFrameAsksForStorageThenOpensThePicker() {
        channel("My studio", owner = "09120000006")
        val messaging = myPosts(openChannel("My studio", "09120000006"))
        StartApp.views(messaging.window.decorView).filterIsInstance<FloatingActionButton>().first { it.isShown }.performClick()
        StartApp.idle(1)
        // The picture frame: the composer's image that shows the default picture.
        StartApp.views(messaging.window.decorView).filterIsInstance<android.widget.ImageView>()
            .first { it.isShown && org.robolectric.Shadows.shadowOf(it.drawable).createdFromResId == R.drawable.avatar_default }.performClick()
        StartApp.idle(1)
        val storage = android.Manifest.permission.READ_EXTERNAL_STORAGE
        // The shadow activity records the last permission request, and the request must ask for
        // storage alone.
        val request = org.robolectric.Shadows.shadowOf(messaging).lastRequestedPermission!!
        assertEquals(listOf(storage), request.requestedPermissions.toList())
        // The system offers only what the manifest declares; the user allows it, and the picker opens.
        assertTrue(app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions!!.contains(storage))
        org.robolectric.Shadows.shadowOf(app).grantPermissions(storage)
        // Robolectric shows no permission dialog, so the grant and its result are delivered to the
        // activity by hand, using the request's own code and permissions.
        messaging.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        StartApp.idle(1)
        val chooser = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual picker intent in EXTRA_INTENT, which must be
        // ACTION_GET_CONTENT.
        val picker = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, picker.action)
        // Videos are offered as well as pictures, since mp4 goes on to upload.
        assertEquals(listOf("image/*", "video/*"), picker.getStringArrayExtra(android.content.Intent.EXTRA_MIME_TYPES)!!.toList())
    }

    /** A channel whose one post carries a charge PIN of [operator]. */
    private fun pinPost(name: String): Activity {
        val c = ChannelStore.Channel("c" + store.nextTime(), name, null)
        // The PIN goes in as the seventh argument with infoType "pin", and the text stays the same
        // as in channel(), so openChannel's wait still works.
        c.posts += ChannelStore.Post("m" + store.nextTime(), c.id, null, "Opening hours", "Open every day from 9 to 21",
            null, "1234567890123456", store.nextTime(), verified = true, infoType = "pin")
        store.channels += c
        return openChannel(name)
    }

    @Test
    fun aPinPostsChargeButtonDialsThePin() {
        val screen = pinPost("Charge gifts")
        // The charge button must start ACTION_DIAL with tel: followed by the PIN digits unchanged.
        screen.findViewById<View>(R.id.btn_charge).performClick()
        val dial = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:1234567890123456", dial.dataString)
    }

    @Test
    fun aPinPostsCopyButtonSharesThePin() {
        val screen = pinPost("Gift codes")
        screen.findViewById<View>(R.id.btn_copy).performClick()
        val chooser = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.action)
        // Copy goes through a share chooser whose inner intent carries the PIN as EXTRA_TEXT.
        assertEquals("1234567890123456", chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!.getStringExtra(android.content.Intent.EXTRA_TEXT))
    }

    @Test
    fun theChannelsTabCountsUnreadMessages() {
        val c = channel("Shiraz news")
        // A second verified post joins the one from channel(), so the row's unread count expected
        // below is 2.
        c.posts += ChannelStore.Post("m" + store.nextTime(), c.id, null, "Weather", "Sunny", null, null, store.nextTime(), verified = true)
        val tab = StartApp.openTab(StartApp.signedIn(), R.id.nav_channels)
        assertTrue(StartApp.idleUntil { StartApp.shows(tab.requireView(), "Shiraz news") })
        // The row is taken to be the grandparent of the channel's name TextView, so this depends
        // on the row layout.
        val row = StartApp.views(tab.requireView()).first { (it as? TextView)?.text == "Shiraz news" }.parent.parent as android.view.ViewGroup
        // The row's texts are the failure message, so a miss shows what the row held instead.
        assertTrue(StartApp.texts(row).toString(), StartApp.texts(row).contains("2"))
    }

    @Test
    fun theAnnouncementsTellTheOwnerOfTheReview() {
        val c = channel("My gallery", owner = "09120000007")
        // The queued post is verified before sign-in, so the announcements entry can already carry
        // its published notice when the tab opens.
        c.verify(queued(c, "Spring show").id)
        val main = StartApp.signedIn("09120000007")
        val tab = StartApp.openTab(main, R.id.nav_channels)
        assertTrue(StartApp.idleUntil { StartApp.shows(tab.requireView(), "اعلانات") })
        StartApp.tap(tab.requireView(), "اعلانات")
        val screen = StartApp.started()
        assertEquals(ChannelActivity::class.java, screen.javaClass)
        assertTrue(StartApp.idleUntil { StartApp.shows(screen.window.decorView, "Your post in My gallery is published") })
    }
}
