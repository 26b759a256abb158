/*
 * Drives the income tab of the main screen and the invite screens it opens, on Robolectric against
 * the shared test server. IncomeTest.incomeTab is the common entry point, which InviteWithIdTest
 * and PreRegisterTest reuse. It paces the choreographer at 16 ms frames, signs in, opens the
 * income tab and waits for the invitee-count request. Tests seed payments, invited numbers,
 * referral ids, elements and markups on the server. They then wait on its answered log, through
 * served or idleUntil, before asserting on texts, started intents, dialogs and the server's stored
 * state. Each test signs in with its own phone number, so data seeded for one user never shows on
 * another's screen.
 */
package ir.mimelin.android.income

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.StandInServer
import backend.StandInServer.Payment
import com.google.android.material.tabs.TabLayout
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.income.self.view.IncomeFragment
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteActivity
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/**
 * The income tab and inviting friends, from the launcher with a signed-in user against the
 * stand-in: profits and counts, the invite hub, sending an invitation, inviting with an id, the
 * user's invite ids, a new id (an invalid one refused), the learn-to-earn feed.
 */
@RunWith(StandInRunner::class)
class IncomeTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = StandInBackend.shared

    /**
     * Delegates to the companion so that IncomeTest's own tests and the other classes share one
     * setup.
     */
    private fun incomeTab(phone: String) = Companion.incomeTab(phone)

    /** Taps the tab's page [position] (0 invite friends, 1 my invite ids, 2 learn to earn); returns the page's container. */
    private fun page(tab: IncomeFragment, position: Int): ViewGroup {
        val root = tab.requireView() as ViewGroup
        // The TabLayout must be a direct child of the fragment's root; single fails otherwise.
        val tabs = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<TabLayout>().single()
        tabs.getTabAt(position)!!.view.performClick()
        Screens.settle()
        // After the tab tap, the chosen page's content sits in R.id.container.
        return root.findViewById(R.id.container)
    }

    /** Runs [action], then idles until the stand-in has answered [request] once more, and a moment after for the app to take it. */
    private fun <T> served(request: String, action: () -> T): T {
        // Counts earlier answers to the same request line, so an answer from a previous step
        // cannot satisfy the wait.
        val before = server.answered.count { it == request }
        return action().also {
            assertTrue(request, StartApp.idleUntil { server.answered.count { it == request } > before })
            // The condition is always false, so this call just idles for its whole bound.
            StartApp.idleUntil(1) { false }
        }
    }

    /**
     * Returns the root first, then its children depth-first.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    @Test
    fun incomeTabShowsTodaysProfitTheLatestProfitsAndTheInviteeCounts() {
        // Only paid payments should count. The unpaid 80,000 below must appear in no total.
        server.payments["inc1"] = Payment("inc1", 120_000, "charge", PHONE_PROFIT, paid = true)
        server.payments["inc2"] = Payment("inc2", 80_000, "bill", PHONE_PROFIT, paid = false)
        server.payments["inc3"] = Payment("inc3", 50_000, "bill", PHONE_PROFIT, paid = true)
        // Paid two days ago: among the latest profits, not today's.
        server.payments["inc4"] = Payment("inc4", 300_000, "bill", PHONE_PROFIT, paid = true, at = System.nanoTime() - TimeUnit.DAYS.toNanos(2))
        // Two pre-registered friends who signed in, one of them a month ago.
        server.invited[PHONE_PROFIT] = java.util.concurrent.ConcurrentHashMap(mapOf("09131000011" to "", "09131000012" to ""))
        // This friend joined 30 days ago. The other friend is created with the default join time.
        server.userFor("09131000011").joined = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30)
        server.userFor("09131000012")
        // The banner image is served by the server itself; the check at the end needs a shown
        // ImageView.
        server.elements.getOrPut("earnIncomeMyIncome") { mutableListOf() } +=
            StandInServer.Element("b1", "banner", "Earn more", image = "${server.url}images/income.png")
        val (_, tab) = incomeTab(PHONE_PROFIT)
        // Waits until both today's total and the smallest latest profit are shown.
        assertTrue(StartApp.idleUntil { StartApp.texts(tab.requireView()).any { it.contains("17,000") } && StartApp.texts(tab.requireView()).any { it.contains("5,000") } })
        val texts = StartApp.texts(tab.requireView())
        // Today's profit is 17,000: the two paid payments of today, 120,000 + 50,000, at a tenth.
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.today_profit, "17,000")))
        // The latest profits list each paid payment at a tenth: 50,000 → 5,000, 120,000 → 12,000,
        // and 300,000 → 30,000 from two days ago.
        assertTrue(texts.toString(), texts.any { it.contains("5,000") && it.contains("12,000") && it.contains("30,000") })
        // The counts 2 and 1 come from the two invited users, one of whom joined 30 days ago.
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.invitees_count, "2", "1")))
        assertTrue(views(tab.requireView()).any { it is ImageView && it.isShown })
    }

    @Test
    fun inviteHubShowsTheCountAndOpensBothWays() {
        server.elements.getOrPut("earnIncomeInviteFriends") { mutableListOf() } +=
            StandInServer.Element("inv1", "banner", "Invite and earn", markupId = "inviteGuide")
        server.markups["inviteGuide"] = listOf("Share your link" to "Earn from their purchases")
        // Opens the tab and waits for the hub's elements request to be answered.
        served("GET services/elements/earnIncomeInviteFriends 200") { incomeTab(PHONE_HUB) }
        // This user has no invitees yet, so the count reads 0 people.
        assertTrue(Screens.texts().toString(), Screens.texts().any { it.contains("0 " + app.getString(R.string.people)) })
        Screens.tap(app.getString(R.string.invite_way_with_id))
        // Each invite way starts InviteActivity, naming its Screen constant in the screenName
        // extra.
        assertEquals(InviteActivity.Screen.INVITE_WITH_ID.name, shadowOf(app).nextStartedActivity.getStringExtra("screenName"))
        Screens.tap(app.getString(R.string.invite_way_pre_register))
        assertEquals(InviteActivity.Screen.PRE_REGISTER.name, shadowOf(app).nextStartedActivity.getStringExtra("screenName"))
        StartApp.answered { Screens.tap("banner") }
        // The dialog combines the element's title with the inviteGuide markup's pair.
        assertTrue(StartApp.idleUntil { ShadowDialog.getLatestDialog()?.let { StartApp.texts(it.window!!.decorView) }.orEmpty().containsAll(listOf("Invite and earn", "Share your link", "Earn from their purchases")) })
    }

    @Test
    fun sendAnInvitationSharesTheTextWithTheIdOwnersName() {
        // The first name fills the invite text, and the user gets one referral id.
        server.userFor(PHONE_SEND).apply { firstName = "Mina"; referIds += "mina_1" }
        incomeTab(PHONE_SEND)
        Screens.tap(app.getString(R.string.invite_friends))
        val invite = StartApp.started()
        assertTrue(StartApp.idleUntil { server.answered.any { it.startsWith("GET user/myReferIds 200") } })
        Screens.settle()
        // AutoCompleteTextView is itself an EditText, so it is excluded and exactly one plain
        // field must remain.
        val text = invite.findViewById<ViewGroup>(R.id.container).let { views(it) }.filterIsInstance<EditText>().single { it !is AutoCompleteTextView }
        assertEquals(app.getString(R.string.invite_text, "Mina"), text.text.toString())
        views(invite.findViewById(R.id.container)).filterIsInstance<Button>().single { it.text == app.getString(R.string.invitation) }.performClick()
        // Sharing goes through a chooser, and the real share intent travels as its EXTRA_INTENT.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(app.getString(R.string.invite_text, "Mina"), share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun myInviteIdsListsTheIdsAndDeletesOne() {
        server.userFor(PHONE_LIST).referIds += listOf("reza_1", "reza_2")
        val (_, tab) = incomeTab(PHONE_LIST)
        val ids = page(tab, 1)
        assertTrue(StartApp.texts(ids).toString() + server.answered, StartApp.idleUntil { StartApp.texts(ids).containsAll(listOf("reza_1", "reza_2")) })
        // Opens the first row's overflow menu.
        StartApp.tapShown(ids.findViewById<RecyclerView>(R.id.rvIds).findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.more))
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the menu listener directly with the first item.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
        StartApp.answered {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        // After confirming, the server holds only the second id.
        assertEquals(listOf("reza_2"), server.userFor(PHONE_LIST).referIds)
        // The list on screen must follow: the first id gone, the second still shown.
        assertTrue(StartApp.idleUntil { !StartApp.texts(ids).contains("reza_1") && StartApp.texts(ids).contains("reza_2") })
    }

    @Test
    fun myIdsBannerOpensTheInviteGuideThenAPublishedBannersRows() {
        server.markups["idGuide"] = listOf("Choose an id" to "Letters and digits only")
        // The banner is taken from the ids page once the idGuide markup request is answered.
        val banner = served("GET services/markup/idGuide 200") { page(incomeTab(PHONE_GUIDE).second, 1) }.findViewById<ImageView>(R.id.ivBanner)
        StartApp.tapShown(banner)
        val guide = ShadowDialog.getLatestDialog().window!!.decorView
        // With no earnIncomeInviteIds element yet, the banner opens the idGuide markup under the
        // guide title.
        assertTrue(StartApp.texts(guide).containsAll(listOf(app.getString(R.string.haftadsi_make_invite_id_guide), "Choose an id", "Letters and digits only")))
        StartApp.tap(guide, app.getString(R.string.continuation))
        // Continuing from the guide starts AddUserIdActivity.
        assertEquals(AddUserIdActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // Once an element is published, a freshly opened tab's banner opens that element's markup
        // instead.
        server.elements.getOrPut("earnIncomeInviteIds") { mutableListOf() } +=
            StandInServer.Element("ids1", "banner", "Why ids", image = "${server.url}images/ids.png", markupId = "idsBanner")
        server.markups["idsBanner"] = listOf("Friends find you" to "by your id")
        val ids = served("GET services/elements/earnIncomeInviteIds 200") { page(incomeTab(PHONE_GUIDE).second, 1) }
        StartApp.answered { StartApp.tapShown(ids.findViewById(R.id.ivBanner)) }
        assertTrue(StartApp.idleUntil { StartApp.texts(ShadowDialog.getLatestDialog().window!!.decorView).containsAll(listOf("Why ids", "Friends find you", "by your id")) })
    }

    @Test
    fun aNewInviteIdIsAddedAndAnInvalidOneRefused() {
        val (_, tab) = incomeTab(PHONE_NEW_ID)
        val ids = page(tab, 1)
        ids.findViewById<View>(R.id.btnAddId).performClick()
        val add = StartApp.started()
        // An id containing a space is refused: nothing is stored and the screen stays open.
        add.findViewById<EditText>(R.id.etUserId).setText("a b")
        StartApp.answered { add.findViewById<View>(R.id.btnSubmit).performClick() }
        assertTrue(server.userFor(PHONE_NEW_ID).referIds.isEmpty())
        assertFalse(add.isFinishing)
        add.findViewById<EditText>(R.id.etUserId).setText("sara_2")
        StartApp.answered { add.findViewById<View>(R.id.btnSubmit).performClick() }
        // A valid id closes the screen with RESULT_OK and is stored on the server.
        assertTrue(StartApp.idleUntil { add.isFinishing })
        assertEquals(listOf("sara_2"), server.userFor(PHONE_NEW_ID).referIds)
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
    }

    @Test
    fun learnToEarnShowsTheGuideCardsAndMarksAnOpenedOneRead() {
        val (_, tab) = incomeTab(PHONE_LEARN)
        val learn = page(tab, 2)
        // Guide cards come from the server with titles such as "incomeGuide 1".
        assertTrue(StartApp.idleUntil { StartApp.texts(learn).any { it.contains("incomeGuide 1") } })
        // Opening the first shown card starts an ACTION_VIEW intent and marks component
        // incomeGuide-1 read.
        StartApp.answered { views(learn).filterIsInstance<Button>().first { it.isShown && it.text == "Open" }.performClick() }
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
        assertTrue(server.answered.any { it.startsWith("GET services/components/markComponentAsRead/incomeGuide-1 200") })
    }

    companion object {
        /**
         * The main screen from the launcher with [phone] signed in, on its income tab (its first
         * page, invite friends). A frame each 16 ms of the app's clock, as on a device: the invite
         * page's banner shimmers (an endless animation) until its image is drawn, and the host draws
         * no Compose frame; with Robolectric's default each frame asks for the next at once and the
         * main looper never idles.
         */
        fun incomeTab(phone: String): Pair<Activity, IncomeFragment> {
            // Paused frames with a fixed delay are set before signing in, so every screen built
            // afterwards runs under this pacing.
            ShadowChoreographer.setPaused(true)
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
            val main = StartApp.signedIn(phone)
            val tab = StartApp.openTab(main, R.id.nav_income) as IncomeFragment
            // The invitee-count request marks the tab as loaded. Only its prefix is matched, so
            // any status counts.
            StartApp.idleUntil { StandInBackend.shared.answered.any { it.startsWith("GET user/latestInviteesCount") } }
            Screens.settle()
            return main to tab
        }

        /**
         * Each test signs in with a different number, so data seeded on the shared server stays
         * with one test.
         */
        const val PHONE_PROFIT = "09131000001"
        const val PHONE_HUB = "09131000007"
        const val PHONE_NEW_ID = "09131000003"
        const val PHONE_LIST = "09131000004"
        const val PHONE_LEARN = "09131000005"
        const val PHONE_SEND = "09131000008"
        const val PHONE_GUIDE = "09131000006"
    }
}

/**
 * Inviting with an invite id, in a JVM of its own: Compose's main dispatcher stays bound to the
 * choreographer of the first test in a JVM, and a later test's Compose screen does not recompose.
 */
@RunWith(StandInRunner::class)
class InviteWithIdTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun inviteWithAnIdCopiesAndSendsTheLinkOfTheShownId() {
        // The id is seeded before the tab opens, so the invite screen shows it.
        StandInBackend.shared.userFor(PHONE).referIds += "ali_shop"
        IncomeTest.incomeTab(PHONE)
        Screens.tap(app.getString(R.string.invite_way_with_id))
        StartApp.started()
        assertTrue(StartApp.idleUntil { Screens.texts().any { it.contains("ali_shop") } })
        Screens.tap(app.getString(R.string.invite_with_id_copy_link))
        // The copied clip must end with the invite link of the shown id.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.endsWith("https://invite.example/ali_shop"))
        Screens.tap(app.getString(R.string.invite_with_id_send_link))
        // As with the invitation, the share goes through a chooser, and its EXTRA_INTENT holds the
        // text.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://invite.example/ali_shop"))
    }

    private companion object {
        const val PHONE = "09131000002"
    }
}

/** Pre-registering friends from the phone book, in a JVM of its own (as [InviteWithIdTest]). */
@RunWith(StandInRunner::class)
class PreRegisterTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = StandInBackend.shared

    @Test
    fun preRegisteredFriendsAreKeptAndGetTheInvitationSms() {
        server.userFor(PHONE).referIds += "pre_id"
        // This number already has a user, so pre-registering it is refused.
        server.userFor("09121110002")
        // Ali is kept in the phone book as +98...: he is offered as 0...
        PhoneBook.entries = listOf("Ali Rezaei" to "+989121110001", "Nima Amini" to "09121110002")
        // Registers PhoneBook under the contacts authority, and the permission grant below lets
        // the screen read it.
        Robolectric.setupContentProvider(PhoneBook::class.java, "com.android.contacts")
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        IncomeTest.incomeTab(PHONE)
        Screens.tap(app.getString(R.string.invite_way_pre_register))
        val invite = StartApp.started()
        // Waits for the limit of 10 that the x/10 counter uses.
        assertTrue(StartApp.idleUntil { Screens.texts().any { it.contains("10") } })
        Screens.tap("contentDescription")
        assertTrue(StartApp.idleUntil { Screens.texts().contains("pre_id") })
        Screens.tap("pre_id")
        Screens.tap("Select contact")
        // Before any pick, the confirm button reads 0/10. After two picks it reads 2/10.
        val invite0 = app.getString(R.string.confirm_invitation_for) + " 0/10"
        assertTrue(StartApp.idleUntil { Screens.texts().any { it.contains("Nima Amini") } && Screens.texts().contains(invite0) })
        Screens.tap("Ali Rezaei")
        Screens.tap("Nima Amini")
        val invite2 = app.getString(R.string.confirm_invitation_for) + " 2/10"
        assertTrue(Screens.texts().toString(), StartApp.idleUntil { Screens.texts().contains(invite2) })
        StartApp.answered { Screens.tap(invite2) }
        // Confirming sends the pre-registration request, answered 200.
        assertTrue(server.answered.any { it.startsWith("POST user/preregisterFriends 200") })
        assertTrue(StartApp.idleUntil { Screens.texts().any { it.contains(app.getString(R.string.select_contact_done)) } })
        // The stand-in kept Ali's number; Nima has signed in already and comes back refused.
        assertTrue(Screens.texts().toString(), Screens.texts().any { it.contains("Nima Amini 09121110002 already registered") })
        Screens.tap(app.getString(R.string.select_contact_done))
        // Finishing opens the SMS composer for the kept number only.
        val sms = shadowOf(app).nextStartedActivity
        assertEquals("vnd.android-dir/mms-sms", sms.type)
        // The +98 form from the phone book is offered in 0 form: +989121110001 becomes
        // 09121110001.
        assertEquals("09121110001", sms.getStringExtra("address"))
        // The invite screen finishes after handing off the SMS.
        assertTrue(invite.isFinishing)
    }

    private companion object {
        const val PHONE = "09131000009"
    }
}
