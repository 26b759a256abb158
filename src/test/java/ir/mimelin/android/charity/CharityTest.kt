/*
 * Robolectric tests of the charity screens reached from the home tile. Before each test, a user
 * with a random number signs in and is given 100,000 credit. Activities the app starts are not
 * followed by Robolectric: started() takes the intent of the last launch of a class, and
 * Robolectric.buildActivity runs that intent up to the resumed state. Results are checked in the
 * StandInBackend.shared log and payments, and through app.dataManager for the giveaway "ch1" and
 * the cart. click() climbs from a shown text to the nearest clickable view, so tests name what the
 * user reads.
 */
package ir.mimelin.android.charity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.StandInServer
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.shop.splash.ShopBaseActivity
import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity
import ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent.AddRecurrentFragment
import ir.mimelin.android.widget.CustomEditText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Charities from the home tile: the showcase, its sub-pages (a charity's store, a category's
 * list, my charities), a store's donation options and a recurrent payment from wallet credit.
 */
@RunWith(StandInRunner::class)
class CharityTest {

    /**
     * Cast to Base for its dataManager, which giveaway() and the cart check read.
     */
    private val app get() = RuntimeEnvironment.getApplication() as Base
    private val server get() = StandInBackend.shared

    private lateinit var main: Activity

    @Before
    fun signIn() {
        main = StartApp.signedIn(PHONE)
        // getValue throws if signing in created no user under PHONE; credit is set on the server's
        // record directly.
        server.users.getValue(PHONE).credit = 100_000
    }

    @Test
    fun showcaseListsTheCharities() {
        val shop = openCharities()
        assertTrue(texts(shop).containsAll(listOf("کودکان", "درمان", "خیریه امید", "خیریه سلامت", "کمک هزینه تحصیل")))
        // Each need's tile on screen shows its price in toman (the third lies beyond the row's edge).
        assertTrue(texts(shop).toString(), listOf("50,000", "100,000").all { p -> texts(shop).any { it.startsWith("$p ") } })
        assertTrue(server.answered.contains("GET shop/showcase 200"))
    }

    @Test
    fun subPagesOpenFromTheShowcase() {
        val shop = openCharities()
        click(shop, "خیریه امید")
        val store = follow()
        assertTrue(StartApp.idleUntil { "کمک هزینه تحصیل" in texts(store) })
        // A charity's store lists only its own needs, so a need from elsewhere must be absent.
        assertFalse("بسته غذایی" in texts(store))

        // The hub activity is still alive, so the next sub-page is opened from it.
        click(shop, "درمان")
        val category = follow()
        assertTrue(StartApp.idleUntil { "خیریه سلامت" in texts(category) })
        assertFalse("خیریه امید" in texts(category))
        click(category, "خیریه سلامت")
        // Tapping a charity inside the category page shows its needs within the same activity.
        assertTrue(StartApp.idleUntil { "کمک هزینه درمان" in texts(category) })

        click(shop, app.getString(R.string.charity_msg_my_charities))
        val mine = follow()
        assertTrue(StartApp.idleUntil { server.answered.contains("GET schedule/payment/recurrent 200") })
        assertTrue(app.getString(R.string.charity_msg_my_charities) in texts(mine))
    }

    @Test
    fun donationOptionsTurnOnAndOff() {
        val store = openDonationOptions()
        click(store, app.getString(R.string.donationCharity))
        confirm()
        assertTrue(StartApp.idleUntil { giveaway().donations!!.charity!!.selected == true })
        // A condition that is never true makes idleUntil idle for the whole span; its result is
        // ignored, since this only lets the previous toggle settle.
        StartApp.idleUntil(1) { false }
        click(store, app.getString(R.string.donationCharity))
        assertTrue(StartApp.idleUntil { giveaway().donations!!.charity!!.selected == false })
        StartApp.idleUntil(1) { false }
        // Turned off, the card asks to turn it on again.
        click(store, app.getString(R.string.donationCharity))
        confirm()
        assertTrue(StartApp.idleUntil { giveaway().donations!!.charity!!.selected == true })
        // Toggling the charity option leaves the income option off.
        assertEquals(false, giveaway().donations!!.income!!.selected)
    }

    @Test
    fun recurrentPaymentIsSetAndChanged() {
        val store = openDonationOptions()
        click(store, app.getString(R.string.profitDonation))
        enterAmount(store, "5000")
        click(store, app.getString(R.string.every_seven_days))
        StartApp.answered { click(store, app.getString(R.string.confirm_amount)) }
        val set = giveaway().shop!!.payment!!
        // 5000 typed gives a stored price of 50,000, ten times the amount entered; 7 in iconRes
        // records the every-seven-days choice.
        assertEquals(50_000, set.price)
        assertEquals(7, set.iconRes)
        // Back on the donation options (the form closes 2 s after the answer), the recurrent card shows it.
        assertTrue(StartApp.idleUntil { current(store) !is AddRecurrentFragment && texts(store).any { "5,000" in it } })

        click(store, app.getString(R.string.profitDonation))
        // The change is typed on a Persian keyboard.
        enterAmount(store, "۲۰۰۰")
        StartApp.answered { click(store, app.getString(R.string.update_recurrent_payment)) }
        assertEquals(20_000, giveaway().shop!!.payment!!.price)
        // No interval is chosen on this change, so the earlier 7 is kept.
        assertEquals(7, giveaway().shop!!.payment!!.iconRes)
        assertTrue(StartApp.idleUntil { current(store) !is AddRecurrentFragment && texts(store).any { "2,000" in it } })

    }

    @Test
    fun recurrentPaymentIsCancelledAfterConfirming() {
        val store = openDonationOptions()
        click(store, app.getString(R.string.profitDonation))
        enterAmount(store, "5000")
        StartApp.answered { click(store, app.getString(R.string.confirm_amount)) }
        assertTrue(StartApp.idleUntil { current(store) !is AddRecurrentFragment && texts(store).any { "5,000" in it } })

        click(store, app.getString(R.string.profitDonation))
        click(store, app.getString(R.string.cancel_recurrent))
        StartApp.answered { confirm(app.getString(R.string.deactivate)) }
        // After deactivation the shop has no payment at all.
        assertEquals(null, giveaway().shop!!.payment)
        assertTrue(StartApp.idleUntil { current(store) !is AddRecurrentFragment && texts(store).none { "5,000" in it } })
    }

    @Test
    fun creditDecidesAndTopsUpThroughTheGateway() {
        val store = openDonationOptions()
        StartApp.answered { click(store, app.getString(R.string.profitDonation)) }
        enterAmount(store, "20000")
        // Credit was set to 100,000: 20,000 (200,000 at the tenfold rate) is over it and disables
        // confirm, while 5,000 (50,000) fits.
        assertFalse(button(store, app.getString(R.string.confirm_amount)).isEnabled)
        assertTrue(button(store, app.getString(R.string.increase_credit_button)).isShown)  // short of credit, it can top up
        enterAmount(store, "5000")
        assertTrue(button(store, app.getString(R.string.confirm_amount)).isEnabled)

        click(store, app.getString(R.string.increase_credit_button))
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        StartApp.views(sheet).filterIsInstance<android.widget.EditText>().first().setText("30000")
        StartApp.answered { click(sheet, app.getString(R.string.pay)) }
        // The random PHONE makes this user's payment the only one, so single holds.
        val payment = server.payments.values.single { it.user == PHONE }
        // The payment is stored at ten times the amount entered and starts unpaid.
        assertEquals(300_000L, payment.amount)  // 30,000 toman, paid in rial
        assertFalse(payment.paid)
        // Drains the started intents until the first ACTION_VIEW, skipping any earlier launches.
        val browser = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertTrue(browser.dataString!!.endsWith("gateway/" + payment.id))
    }

    @Test
    fun aRefusedRecurrentPaymentKeepsTheForm() {
        val store = openDonationOptions()
        click(store, app.getString(R.string.profitDonation))
        // A zero amount is refused with 400, and the form must stay open.
        enterAmount(store, "0")
        StartApp.answered { click(store, app.getString(R.string.confirm_amount)) }
        assertTrue(server.answered.contains("POST schedule/payment/recurrent/charity 400"))
        // Idles longer than the 2 s after which a successful answer would close the form, so a
        // form still open is really kept.
        StartApp.idleUntil(3) { false }
        assertTrue(current(store) is AddRecurrentFragment)
        assertEquals(null, giveaway().shop!!.payment)
    }

    @Test
    fun aNeedOpensItsPageAndGoesIntoTheCart() {
        val shop = openCharities()
        click(shop, "کمک هزینه تحصیل")
        val page = Robolectric.buildActivity(ShopActivity::class.java, started(ShopActivity::class.java)).setup().get()
        // 500,000 rial: 50,000 toman.
        assertTrue(StartApp.idleUntil { "کمک هزینه تحصیل" in texts(page) && texts(page).any { "50,000" in it } })
        StartApp.answered { click(page, app.getString(R.string.addToBag)) }
        // The cart is read through dataManager, and it must hold exactly product p1 once.
        val items = runBlocking { app.dataManager.getShopCarts() }.data?.items.orEmpty()
        assertEquals(listOf("p1" to 1), items.map { it.productId to it.quantity })
    }

    @Test
    fun showcaseElementsOpenTheirProductOrTheirGuide() {
        // Showcase elements are added before the hub opens, so its first load includes them;
        // getOrPut creates the list if it is absent.
        server.elements.getOrPut("charityShowcase") { mutableListOf() } += listOf(
            StandInServer.Element("cb1", "banner", "Back to school", image = "${server.url}images/cb1.png",
                action = "charity", params = mapOf("id" to "p1", "idType" to "product")),
            StandInServer.Element("cs1", "slider", "How giving works", image = "${server.url}images/cs1.png",
                buttonText = "Read more", markupId = "givingGuide", link = "https://charity.example/how"))
        // The markup is keyed by the slider's markupId and holds pairs of texts shown in its
        // dialog.
        server.markups["givingGuide"] = listOf("Pick a need" to "Pay from your wallet")
        val shop = openCharities()
        StartApp.tapShown(described(shop, "Back to school"))
        StartApp.idle(1)
        val page = Robolectric.buildActivity(ShopActivity::class.java, started(ShopActivity::class.java)).setup().get()
        assertTrue(StartApp.idleUntil { "کمک هزینه تحصیل" in texts(page) && texts(page).any { "50,000" in it } })

        // A slider with a markupId opens a dialog with its title, the markup's texts and its
        // button.
        StartApp.answered { described(shop, "How giving works").performClick() }
        val guide = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(StartApp.texts(guide).containsAll(listOf("How giving works", "Pick a need", "Pay from your wallet")))
        click(guide, "Read more")
        // The button opens the element's link.
        assertEquals("https://charity.example/how", shadowOf(app).nextStartedActivity.dataString)
    }

    /** The home charity tile: the shop's splash with the charity start, then the shop hub. */
    private fun openCharities(): ShopBaseActivity {
        val splash = StartApp.openTile(main, R.string.home_ph_letf_4)
        // The splash waits 2.5 s (a real-time delay) before it opens the hub.
        assertTrue(StartApp.idleUntil { splash.isFinishing })
        // The hub is built from the last intent that started ShopBaseActivity.
        val shop = Robolectric.buildActivity(ShopBaseActivity::class.java, started(ShopBaseActivity::class.java)).setup().get()
        StartApp.idle(1)
        assertTrue(StartApp.idleUntil { "خیریه امید" in texts(shop) })
        return shop
    }

    /** A charity's store from the showcase, then its donation options. */
    private fun openDonationOptions(): BaseCharityActivity {
        val shop = openCharities()
        click(shop, "خیریه امید")
        val store = follow()
        StartApp.idleUntil { "کمک هزینه تحصیل" in texts(store) }
        click(store, app.getString(R.string.title_profit_donation))
        assertTrue(StartApp.idleUntil { app.getString(R.string.donationCharity) in texts(store) })
        return store
    }

    private fun follow(): BaseCharityActivity {
        // setup() drives the activity to resumed, and idle(1) lets its first loads run.
        return Robolectric.buildActivity(BaseCharityActivity::class.java, started(BaseCharityActivity::class.java)).setup().get()
            .also { StartApp.idle(1) }
    }

    /** The last activity of [type] that the app started. */
    private fun started(type: Class<*>): Intent =
        generateSequence { shadowOf(app).nextStartedActivity }.toList().last { it.component?.className == type.name }

    /**
     * Read afresh on each call; !! fails the test if no giveaway data comes back.
     */
    private fun giveaway() = runBlocking { app.dataManager.getGiveaway("ch1") }!!.data!!

    /**
     * The current page sits two navigation levels down: the activity's primary fragment, then that
     * fragment's own primary child.
     */
    private fun current(activity: BaseCharityActivity) =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment

    private fun enterAmount(activity: Activity, amount: String) {
        // The first CustomEditText on the screen is taken to be the amount field.
        StartApp.views(activity.window.decorView).filterIsInstance<CustomEditText>().first().setText(amount)
        StartApp.idle(1)
    }

    private fun confirm(text: String = app.getString(R.string.yes)) {
        // Taps a confirm text, by default yes, on the newest dialog.
        click(ShadowDialog.getLatestDialog().window!!.decorView, text)
    }

    private fun texts(activity: Activity) = StartApp.texts(activity.window.decorView)

    /** The shown view on [activity] that a screen reader names [description] (an element's image). */
    private fun described(activity: Activity, description: String) =
        StartApp.views(activity.window.decorView).single { it.isShown && it.contentDescription == description }

    private fun button(activity: Activity, text: String) =
        shown(activity.window.decorView, text).first()

    private fun shown(root: View, text: String): List<TextView> =
        StartApp.views(root).filterIsInstance<TextView>().filter { it.isShown && it.text.toString() == text }
            .ifEmpty { throw AssertionError("no \"$text\" on the screen: " + StartApp.texts(root)) }

    /** Taps the view a user taps to reach [text]: the nearest one that takes clicks. */
    private fun click(activity: Activity, text: String) = click(activity.window.decorView, text)

    private fun click(root: View, text: String) {
        val found = shown(root, text)
        // Prefers a matching view that has its own click listener, and otherwise climbs from the
        // first match.
        var view: View = found.firstOrNull { it.hasOnClickListeners() } ?: found.first()
        // A CompoundButton is clicked even without a listener, since performClick toggles it.
        while (!view.hasOnClickListeners() && view !is android.widget.CompoundButton) view = view.parent as View
        view.performClick()
        StartApp.idle(1)
    }

    /** Each test's own user, so that no test sees another's donations. */
    private val PHONE = "0912" + (1_000_000..9_999_999).random()
}
