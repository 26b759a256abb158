package ir.mimelin.android.income

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import backend.StandInServer.Payment
import com.google.android.material.tabs.TabLayout
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.income.self.view.IncomeFragment
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteActivity
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/**
 * The income tab and inviting friends, from the signed-in main screen against the stand-in: the
 * profits and counts, the invite hub, inviting with an invite id, the user's invite ids.
 */
@RunWith(StandInRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class IncomeTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = StandInBackend.shared

    private fun incomeTab(phone: String): Pair<Activity, IncomeFragment> {
        val main = Screens.mainScreen(phone)
        val tab = Screens.openTab(main, IncomeFragment()) as IncomeFragment
        StartApp.idleUntil { server.answered.any { it.startsWith("GET user/latestInviteesCount") } }
        Screens.settle()
        return main to tab
    }

    private fun page(tab: IncomeFragment, position: Int): View {
        val tabs = (tab.requireView() as android.view.ViewGroup).let { root ->
            (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<TabLayout>().single()
        }
        tabs.getTabAt(position)!!.select()
        Screens.settle()
        return tab.requireView().findViewById(R.id.container)
    }

    @Test
    fun incomeTabShowsTodaysProfitAndTheInviteeCounts() {
        server.payments["inc1"] = Payment("inc1", 120_000, "charge", PHONE_PROFIT, paid = true)
        server.payments["inc2"] = Payment("inc2", 80_000, "bill", PHONE_PROFIT, paid = false)
        val (_, tab) = incomeTab(PHONE_PROFIT)
        StartApp.idleUntil { StartApp.texts(tab.requireView()).any { it.contains("12,000") } }
        val texts = StartApp.texts(tab.requireView())
        assertTrue(texts.toString(), texts.any { it == app.getString(R.string.today_profit, "12,000") })
        assertTrue(texts.toString(), texts.any { it == app.getString(R.string.invitees_count, "0", "0") })
    }

    @Test
    fun inviteWithAnIdCopiesTheLinkOfTheShownId() {
        server.userFor(PHONE_IDS).referIds += "ali_shop"
        val (main, _) = incomeTab(PHONE_IDS)
        Screens.tap(app.getString(R.string.invite_way_with_id))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(InviteActivity.Screen.INVITE_WITH_ID.name, opened.getStringExtra("screenName"))
        val invite = Robolectric.buildActivity(InviteActivity::class.java, opened).setup().get()
        StartApp.idleUntil { Screens.texts().any { it.contains("ali_shop") } }
        Screens.tap(app.getString(R.string.invite_with_id_copy_link))
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.endsWith("https://invite.example/ali_shop"))
        invite.finish(); main.finish()
    }

    @Test
    fun preRegisteredFriendsGetTheInvitationSms() {
        server.userFor(PHONE_PRE).referIds += "pre_id"
        server.userFor("09121110002")
        PhoneBook.entries = listOf("Ali Rezaei" to "09121110001", "Nima Amini" to "09121110002")
        Robolectric.setupContentProvider(PhoneBook::class.java, "com.android.contacts")
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        val (main, _) = incomeTab(PHONE_PRE)
        Screens.tap(app.getString(R.string.invite_way_pre_register))
        val invite = Robolectric.buildActivity(InviteActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(StartApp.idleUntil { server.answered.any { it.startsWith("GET user/preregisterFriends") } })
        Screens.settle()
        assertTrue(Screens.texts().toString(), Screens.texts().any { it.contains("10") })
        Screens.tap("contentDescription")
        Screens.tap("pre_id")
        Screens.tap("Select contact")
        assertTrue(StartApp.idleUntil { Screens.texts().any { it.contains("Nima Amini") } })
        Screens.tap("Ali Rezaei")
        Screens.tap("Nima Amini")
        StartApp.answered { Screens.tap(app.getString(R.string.confirm_invitation_for)) }
        assertTrue(StartApp.idleUntil { Screens.texts().any { it.contains(app.getString(R.string.select_contact_done)) } })
        Screens.tap(app.getString(R.string.select_contact_done))
        val sms = shadowOf(app).nextStartedActivity
        assertEquals("vnd.android-dir/mms-sms", sms.type)
        assertEquals("09121110001", sms.getStringExtra("address"))
        assertTrue(invite.isFinishing)
        main.finish()
    }

    @Test
    fun aNewInviteIdIsAddedAndListed() {
        val (_, tab) = incomeTab(PHONE_NEW_ID)
        val ids = page(tab, 1)
        StartApp.idleUntil { server.answered.any { it.startsWith("GET user/DetailedMyReferIds") } }
        ids.findViewById<View>(R.id.btnAddId).performClick()
        val add = Robolectric.buildActivity(AddUserIdActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        Screens.settle()
        add.findViewById<EditText>(R.id.etUserId).setText("a b")
        StartApp.answered { add.findViewById<View>(R.id.btnSubmit).performClick() }
        assertTrue(server.userFor(PHONE_NEW_ID).referIds.isEmpty())
        add.findViewById<EditText>(R.id.etUserId).setText("sara_2")
        StartApp.answered { add.findViewById<View>(R.id.btnSubmit).performClick() }
        assertTrue(StartApp.idleUntil { add.isFinishing })
        assertEquals(listOf("sara_2"), server.userFor(PHONE_NEW_ID).referIds)
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
    }

    @Test
    fun myInviteIdsListsTheIdsAndDeletesOne() {
        server.userFor(PHONE_LIST).referIds += listOf("reza_1", "reza_2")
        val (_, tab) = incomeTab(PHONE_LIST)
        val ids = page(tab, 1)
        assertTrue(StartApp.idleUntil { StartApp.texts(ids).containsAll(listOf("reza_1", "reza_2")) })
        assertTrue(StartApp.texts(ids).toString(), StartApp.texts(ids).any { it.contains("2") && it.contains("3") })

        val row = StartApp.texts(ids).indexOf("reza_1")
        assertTrue(row >= 0)
        (ids as android.view.ViewGroup).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvIds)
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.more).performClick()
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
        StartApp.answered {
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        }
        assertEquals(listOf("reza_2"), server.userFor(PHONE_LIST).referIds)
        assertTrue(StartApp.idleUntil { !StartApp.texts(ids).contains("reza_1") })
    }

    @Test
    fun learnToEarnShowsTheGuideCards() {
        val (_, tab) = incomeTab(PHONE_LEARN)
        val learn = page(tab, 2)
        assertTrue(StartApp.idleUntil { StartApp.texts(learn).any { it.contains("incomeGuide 1") } })
        StartApp.answered {
            (learn as android.view.ViewGroup).let { root ->
                generateSequence(listOf<View>(root)) { level -> level.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null } }
                    .flatten().filterIsInstance<android.widget.Button>().first { it.isShown && it.text == "Open" }.performClick()
            }
        }
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
        assertTrue(server.answered.any { it.startsWith("GET services/components/markComponentAsRead/incomeGuide-1 200") })
    }

    private companion object {
        const val PHONE_PROFIT = "09131000001"
        const val PHONE_IDS = "09131000002"
        const val PHONE_NEW_ID = "09131000003"
        const val PHONE_LIST = "09131000004"
        const val PHONE_LEARN = "09131000005"
        const val PHONE_PRE = "09131000006"
    }
}
