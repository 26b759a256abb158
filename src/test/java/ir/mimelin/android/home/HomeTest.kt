/*
 * Exercises the signed-in main activity on Robolectric against the shared test server. Tests first
 * seed server state (users, elements, markups, payments, channel posts), then sign in. They drive
 * the screen either through StartApp helpers or by sending MainIntent values into MainViewModel's
 * intent channel. Assertions cover both the views and the server's answered log, sessions and
 * payments. The home tab's MainShowcaseFragment is reached through openTab, and its adapter rows
 * are found with row, so a tile can be clicked even when it starts off screen. openWallet,
 * openTopUp and pay chain a tab to the activity or dialog under test.
 */
package ir.mimelin.android.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.ChannelStore
import backend.StandInServer
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import intent.MainIntent
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.information.InformationActivity
import ir.mimelin.android.ui.main.sections.profile.ProfileFragment
import ir.mimelin.android.ui.main.sections.showcase.main.MainShowcaseFragment
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import ir.mimelin.android.ui.messaging.channel.ChannelFragment
import ir.mimelin.android.ui.policeInquiryServices.view.CarServicesActivity
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.shop.splash.ShopSplashActivity
import ir.mimelin.android.ui.splash.view.SplashActivity
import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity
import ir.mimelin.android.ui.vitrin.cards.CardToCardActivity
import ir.mimelin.android.ui.vitrin.flight.self.PlaneTicketActivity
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.ui.vitrin.phone.internet.packages.view.InternetPackageActivity
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivity
import ir.mimelin.android.ui.wallet.wallet.view.WalletActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import showcase.ShowcaseItem
import showcase.ShowcaseState

/** The signed-in main screen: its bottom tabs, the home grid, banner, slider and guide sheet, the toolbar's shop icon, the unread count, the hint, the wallet and its top-up, log out. */
@RunWith(StandInRunner::class)
class HomeTest {

    private val server get() = StandInBackend.shared
    /**
     * Cast to Base so that tests can reach its dataManager.
     */
    private val app get() = RuntimeEnvironment.getApplication() as Base

    @Test
    fun bottomTabsSwitchTheContent() {
        // openTab returns the fragment shown after selecting a bottom item. Home is selected last,
        // so switching back is covered too.
        val main = StartApp.signedIn()
        assertEquals(ChannelFragment::class.java, StartApp.openTab(main, R.id.nav_channels).javaClass)
        assertEquals(ProfileFragment::class.java, StartApp.openTab(main, R.id.nav_profile).javaClass)
        assertEquals(MainShowcaseFragment::class.java, StartApp.openTab(main, R.id.nav_home).javaClass)
    }

    @Test
    fun eachTileOpensTheServiceItsTextNames() {
        val main = StartApp.signedIn()
        mapOf(
            "Mobile charge" to MobileChargeActivity::class.java,
            "Internet package" to InternetPackageActivity::class.java,
            "Card to card" to CardToCardActivity::class.java,
            "Bills" to BillActivity::class.java,
            "My info" to InformationActivity::class.java,
            "Car services" to CarServicesActivity::class.java,
            "Flights" to PlaneTicketActivity::class.java,
            "Insurance" to BimeBazaarActivity::class.java,
            "Charity" to ShopSplashActivity::class.java,
        ).forEach { (text, host) ->
            StartApp.tap(home(main).requireView(), text)
            // The tile text is the assertion message, so a failure names the tile. home(main) is
            // called again for each tile, so every tap lands on the current fragment view.
            assertEquals(text, host, StartApp.started().javaClass)
        }
    }

    @Test
    fun theToolbarShopIconOpensMyPurchases() {
        val main = StartApp.signedIn()
        val bar = StartApp.views(main.window.decorView).first { it is AppBarLayout }
        // The toolbar that holds the icon stays hidden behind the logo (the setup sets it refreshing and nothing ends that).
        StartApp.views(bar).single { it.hasOnClickListeners() }.performClick()
        val intent = shadowOf(app).nextStartedActivity
        // The started intent is only queued, so ShopActivity is built from it here to check what
        // it shows.
        assertEquals(ShopActivity::class.java.name, intent.component?.className)
        val shop = Robolectric.buildActivity(ShopActivity::class.java, intent).setup().get()
        // Waits for the shop's fixed label text, which appears once its purchase list has loaded.
        assertTrue(StartApp.idleUntil { StartApp.shows(shop.window.decorView, "در انتظار پرداخت") })
    }

    @Test
    fun theUserRoleAndGeneralMessageLoadOnStart() {
        // Server data is set before sign-in, so the first fetch on start already carries the name
        // and role.
        server.userFor(PHONE).apply { firstName = "Sara"; role = "business" }
        server.elements.getOrPut("inAppMessaging") { mutableListOf() } += StandInServer.Element("welcome", "general", "Welcome")
        val model = viewModel(StartApp.signedIn(PHONE))
        // The three flows fill asynchronously and in no fixed order, so a single wait covers all
        // of them.
        assertTrue(StartApp.idleUntil { model.getUserInfo().value?.firstName == "Sara" && model.getRoleFlow().value != null && model.navigatorFlow.value != null })
        assertEquals("business", model.getRoleFlow().value?.title)
        // The message list must hold exactly the seeded element, compared by id.
        assertEquals(listOf("welcome"), model.navigatorFlow.value?.messages?.map { it.getId() })
    }

    @Test
    fun logOutEndsTheSessionAndStartsOver() {
        val main = StartApp.signedIn(PHONE)
        // The token is taken before logout, so the test can check that the server dropped that
        // very session.
        val token = app.dataManager.getAccessToken()
        // trySend does not suspend, and isSuccess confirms the channel accepted the intent.
        assertTrue(viewModel(main).getIntentChannel().trySend(MainIntent.LogOut).isSuccess)
        // First the local server-mode flag clears, then the logout call must be answered 200.
        assertTrue(StartApp.idleUntil { !app.dataManager.isServerMode() })
        assertTrue(StartApp.idleUntil { server.answered.contains("POST auth/logout 200") })
        assertNull(server.sessions[token])
        // Logout starts the splash screen and finishes the main activity, so the app starts over.
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun theUnreadCountBadgesTheChannelsTab() {
        val store = server.channelStore
        // Ids are built from store.nextTime() so they differ from one another. There are three
        // posts, and only the first two are verified (it < 2).
        store.channels += ChannelStore.Channel("c" + store.nextTime(), "News", null).also { c ->
            repeat(3) { c.posts += ChannelStore.Post("m" + store.nextTime(), c.id, null, "Title", "Text", null, null, store.nextTime(), verified = it < 2) }
        }
        val bar = StartApp.signedIn(PHONE).window.decorView.findViewWithTag<BottomNavigationView>("bottomNavigationView")
        // The badge must read 2, the number of verified posts among the three seeded.
        assertTrue(StartApp.idleUntil { bar.getBadge(R.id.nav_channels)?.number == 2 })
    }

    @Test
    fun aDismissedHintStaysDismissed() {
        val model = viewModel(StartApp.signedIn(PHONE))
        // A new user starts with the hint not dismissed.
        assertFalse(model.getHintDismissed().value)
        assertTrue(model.getIntentChannel().trySend(MainIntent.DismissHint).isSuccess)
        assertTrue(StartApp.idleUntil { model.getHintDismissed().value })
        // A fresh launch gets a new view model and still sees the hint dismissed, so the flag
        // outlives the first screen's view model.
        assertTrue(viewModel(StartApp.launch()).getHintDismissed().value)
    }

    @Test
    fun theWalletShowsTheCreditAndItsHistoryPageByPage() {
        server.userFor(PHONE).firstName = "Sara"
        (1..12).forEach { server.payments["top-up-$it"] = StandInServer.Payment("top-up-$it", it * 10000L, "credit", PHONE, paid = true) }
        val screen = openWallet()
        // The credit shows as 78,000 Toman, a tenth of the 780,000 stored on the server.
        assertTrue(StartApp.idleUntil { StartApp.texts(screen).containsAll(listOf("Sara", "78,000 Toman")) })
        val history = StartApp.views(screen).filterIsInstance<RecyclerView>().single()
        // The first page holds 11 rows; the twelfth comes only with the next page.
        assertTrue(StartApp.idleUntil { history.adapter!!.itemCount == 11 })
        val newest = history.findViewHolderForAdapterPosition(0)!!.itemView
        // Position 0 is the newest payment: top-up-12, with 120,000 shown as 12,000.
        assertEquals(listOf("Wallet top-up", "Sara", "12,000", "Tracking id top-up-12"), StartApp.texts(newest))

        history.scrollToPosition(10)
        // Scrolling near the end fetches the next page, which shows up as a wallet details
        // request.
        assertTrue(StartApp.idleUntil { history.adapter!!.itemCount == 12 })
        assertTrue(server.answered.contains("GET user/wallet/details 200"))
        history.scrollToPosition(11)
        StartApp.idle()
        // The last row is the oldest payment, top-up-1, and its last text is the tracking id.
        assertEquals("Tracking id top-up-1", StartApp.texts(history.findViewHolderForAdapterPosition(11)!!.itemView).last())
    }

    @Test
    fun aWalletWithoutTopUpsShowsNoHistory() {
        val screen = openWallet()
        // With no payments, the screen shows zero credit with the no-credit message, and the
        // history list is empty.
        assertTrue(StartApp.idleUntil { StartApp.texts(screen).containsAll(listOf("0 Toman", app.getString(R.string.noCreditInAccount))) })
        assertEquals(0, StartApp.views(screen).filterIsInstance<RecyclerView>().single().adapter!!.itemCount)
    }

    @Test
    fun bannerSliderAndTheElementGuide() {
        // The banner goes under mainShowcase. The slider goes under showcase, and markup s1 gives
        // its guide as title/text pairs.
        server.elements.getOrPut("mainShowcase") { mutableListOf() } +=
            StandInServer.Element("b1", "banner", "Spring sale", image = "https://img.example/b1.png", link = "https://shop.example/sale")
        server.elements.getOrPut("showcase") { mutableListOf() } +=
            StandInServer.Element("s1", "slider", "Paying bills", image = "https://img.example/s1.png", productGroup = "showcase")
        server.markups["s1"] = listOf("Step one" to "Pick the bill")
        val home = home(StartApp.signedIn())
        // Both the banner and the slider content row must reach the adapter before anything is
        // checked.
        assertTrue(StartApp.idleUntil { home.mAdapter.items.any { it is ShowcaseItem.Banner } && home.mAdapter.items.any { it is ShowcaseState.Content } })
        assertEquals("Spring sale", home.mAdapter.items.filterIsInstance<ShowcaseItem.Banner>().single().element.title)

        // Clicks the parent of the slider's title view, not the title itself.
        StartApp.answered { row(home) { it is ShowcaseState.Content }.let { find(it, "Paying bills")!!.parent as View }.performClick() }
        assertTrue(StartApp.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val sheet = StartApp.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // The sheet must hold the markup's step title and text. All of its texts serve as the
        // failure message.
        assertTrue(sheet.toString(), sheet.contains("Step one") && sheet.contains("Pick the bill"))
    }

    @Test
    fun walletTopUpOpensTheGatewayUnpaid() {
        // A paid credit payment of 20000 gives the user 20,000 credit before the sheet opens.
        server.payments["paid-credit"] = StandInServer.Payment("paid-credit", 20000, "credit", PHONE, paid = true)
        val home = home(StartApp.signedIn(PHONE))
        assertTrue(StartApp.idleUntil { home.mViewModel.getUserInfo().value?.creditDetail?.credit == 20000L })
        val sheet = openTopUp(home)
        // The sheet shows the balance at a tenth: 20000 is shown as 2000 Toman.
        assertTrue(StartApp.texts(sheet).toString(), StartApp.texts(sheet).any { it.contains("2000 Toman") })

        // Typing 5000 opens a payment of 50,000, the same tenfold scale as the balance.
        val payment = pay(sheet, "5000")!!
        assertEquals(Intent.ACTION_VIEW, payment.action)
        // The gateway link's last path segment is the payment id, which keys the server's payments
        // map.
        val opened = server.payments.getValue(payment.data!!.lastPathSegment!!)
        assertEquals(50000L, opened.amount)
        assertFalse(opened.paid)
    }

    @Test
    fun aTopUpWithoutAnAmountOpensNoPayment() {
        val home = home(StartApp.signedIn(PHONE))
        val before = server.payments.size
        // An empty amount gets no browser intent, so pay returns null.
        assertNull(pay(openTopUp(home), ""))
        // The request is still sent and answered 400, and no payment is created.
        assertTrue(server.answered.contains("POST transaction/credit/add 400"))
        assertEquals(before, server.payments.size)
    }

    /**
     * ViewModelProvider on the activity returns the MainViewModel scoped to it, so intents sent
     * here reach the screen's own model.
     */
    private fun viewModel(main: Activity) = ViewModelProvider(main as MainActivity)[MainViewModel::class.java]

    private fun home(main: Activity) = StartApp.openTab(main, R.id.nav_home) as MainShowcaseFragment

    /** The home grid's row of the first item that [which] picks, scrolled into view. */
    private fun row(home: MainShowcaseFragment, which: (ShowcaseItem) -> Boolean): View = StartApp.homeRow(home.requireActivity(), which)

    /** The profile tab's "my wallet" row: the wallet screen it opens. */
    private fun openWallet(): View {
        // Opens the wallet from the profile tab's row labelled with the myWallet string.
        StartApp.tap(StartApp.openTab(StartApp.signedIn(PHONE), R.id.nav_profile).requireView(), app.getString(R.string.myWallet))
        val wallet = StartApp.started()
        assertEquals(WalletActivity::class.java, wallet.javaClass)
        return wallet.window.decorView
    }

    /**
     * Depth-first search for the first TextView whose whole text equals [text]. It returns null
     * when none does.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun openTopUp(home: MainShowcaseFragment): View {
        // Finds the add-credit button row by its drawable id and clicks its increase-credit label.
        // The sheet is then the latest dialog.
        find(row(home) { it is ShowcaseItem.ButtonItem && it.id == R.drawable.ic_tab_overview_add_credit }, app.getString(R.string.increase_credit))!!.performClick()
        StartApp.idle()
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    /** Types [amount] in the top-up sheet and pays; the browser intent that opens the gateway, if any. */
    private fun pay(sheet: View, amount: String): Intent? {
        // Returns the first EditText in depth-first order.
        fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        edit(sheet)!!.setText(amount)
        // Clears pending starts so that an intent left by earlier steps is not taken for the
        // gateway.
        shadowOf(app).clearNextStartedActivities()
        StartApp.answered { find(sheet, app.getString(R.string.pay))!!.performClick() }
        // Only an ACTION_VIEW intent counts; any other start gives null.
        return shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }
    }

    private companion object {
        const val PHONE = "09125555555"
    }
}
