package ir.mimelin.android.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import app.nav.NavDestination2
import backend.StandInServer
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.shop.splash.ShopBaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wishlist.ShopCartUpdateRequest

/**
 * The shop: the hub from the home tile (showcase, tabs, cart badge), an item opened from the
 * showcase (product, category, store), search, the cart and its quantities, the wish list and my
 * purchases, against the stand-in's catalogue.
 */
@RunWith(StandInRunner::class)
class ShopTest {

    /**
     * A getter rather than a stored value, so each use reads the application Robolectric created
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = StandInBackend.shared

    /**
     * Signs in before opening, so tests that only call hub() still run as PHONE; the default
     * destination is the shop's start screen.
     */
    private fun hub(destination: NavDestination2 = NavDestination2.ShopStartDestination): ShopBaseActivity {
        StartApp.signedIn(PHONE)
        return ShopHub.hub(destination)
    }

    /**
     * True when ShopHub.scrollTo finds the text anywhere under the window's decor view.
     */
    private fun shows(activity: Activity, text: String) = ShopHub.scrollTo(activity.window.decorView, text) != null

    /** Taps the view showing [text] (or its nearest clickable parent). */
    private fun tap(activity: Activity, text: String) {
        // Checked first so a missing text fails with its own message instead of at the non-null
        // assertion below.
        assertTrue("no $text on screen", shows(activity, text))
        val view = ShopHub.clickable(ShopHub.find(activity.window.decorView, text)!!)
        StartApp.answered { view.performClick() }
    }

    /**
     * Blocks the test thread until every id has been put, one putShopCart call per id and in the
     * order given.
     */
    private fun putInCart(vararg productIds: String) = runBlocking(Dispatchers.IO) {
        productIds.forEach { (app as Base).dataManager.putShopCart(ShopCartUpdateRequest(it, true)) }
    }

    private fun cartHas(productId: String, quantity: Int) = StartApp.idleUntil {
        server.answered.isNotEmpty() && runBlocking(Dispatchers.IO) {
            (app as Base).dataManager.getShopCarts().data?.items.orEmpty().any { it.productId == productId && it.quantity == quantity }
        }
    }

    /** Clicks the last clickable view under [root] (a dialog's confirm button). */
    private fun tapIn(root: View): Boolean {
        val all = ArrayList<View>()
        // A depth-first walk that adds a parent before its children, so the last view collected is
        // the last visible clickable one in layout order.
        fun walk(v: View) { if (v.isClickable && v.visibility == View.VISIBLE) all += v; (v as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { walk(g.getChildAt(it)) } } }
        walk(root)
        // Throws when nothing under root is clickable and visible.
        return all.last().performClick()
    }

    @Test
    fun hubShowsTheShowcaseAndTheCartBadge() {
        StartApp.signedIn(PHONE)
        putInCart("p10", "p12")
        val hub = hub()
        assertTrue(shows(hub, "فروشگاه نور"))
        assertTrue(shows(hub, "پیراهن نخی"))
        assertTrue(shows(hub, "پوشاک"))
        // Two items in the cart: the badge on the cart tab.
        assertTrue(shows(hub, "2"))
    }

    @Test
    fun productOpensFromTheShowcaseAndGoesIntoTheCart() {
        val hub = hub()
        tap(hub, "پیراهن نخی")
        val shop = ShopHub.follow(ShopActivity::class.java)
        assertTrue(shows(shop, "پیراهن نخی"))
        tap(shop, shop.getString(R.string.addToBag))
        assertTrue(cartHas("p10", 1))
    }

    @Test
    fun categoryOpensFromTheShowcase() {
        val hub = hub()
        tap(hub, "پوشاک")
        val shop = ShopHub.follow(ShopActivity::class.java)
        assertTrue(shows(shop, "شلوار جین"))
    }

    @Test
    fun storeOpensFromTheShowcase() {
        val hub = hub()
        tap(hub, "کتاب‌سرای مهر")
        val shop = ShopHub.follow(ShopActivity::class.java)
        assertTrue(shows(shop, "دفتر یادداشت"))
    }

    @Test
    fun searchFindsProducts() {
        val hub = hub()
        // The raw resource id is resolved to the label the tap looks for.
        tap(hub, hub.getString(2131953142))
        val shop = ShopHub.follow(ShopActivity::class.java)
        // Passing true submits the query as well as setting it, which is what starts the search.
        StartApp.answered { shop.findViewById<SearchView>(R.id.customSearchView).setQuery("رمان", true) }
        assertTrue(shows(shop, "رمان صد سال تنهایی"))
    }

    @Test
    fun cartTabChangesQuantitiesAndRemovesASellersCart() {
        StartApp.signedIn(PHONE)
        putInCart("p10", "p12")
        val hub = hub(NavDestination2.CartStartDestination)
        assertTrue(shows(hub, "پیراهن نخی"))
        // + on the shirt's row: two shirts in the stand-in's cart.
        val plus = ShopHub.find(hub.window.decorView, "پیراهن نخی")!!.parent as ViewGroup
        StartApp.answered { ShopHub.find(plus.getChildAt(1), "+")!!.performClick() }
        assertTrue(cartHas("p10", 2))
        // The book shop's trash button, then the confirm dialog: its cart is gone.
        val header = ShopHub.find(hub.window.decorView, "کتاب‌سرای مهر")!!.parent as ViewGroup
        // Again index-based: the seller header's second child is the button that is clicked.
        header.getChildAt(1).performClick()
        // Lets the dialog appear before ShadowDialog.getLatestDialog reads it.
        StartApp.idle(1)
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // Uses the standard positive button when the dialog has one; when findViewById gives null,
        // it falls back to tapIn on the dialog's own views.
        StartApp.answered { dialog.findViewById<View>(android.R.id.button1)?.performClick() ?: tapIn(dialog.window!!.decorView) }
        // The list must equal exactly ["s1"], so any other cart still present keeps the wait
        // going.
        assertTrue(StartApp.idleUntil { runBlocking(Dispatchers.IO) {
            (app as Base).dataManager.getShopCarts().data?.carts.orEmpty().map { it.cartId } == listOf("s1") } })
    }

    @Test
    fun wishListTabShowsSavedProducts() {
        StartApp.signedIn(PHONE)
        runBlocking(Dispatchers.IO) { (app as Base).dataManager.postWishlist("product", "p13") }
        val hub = hub(NavDestination2.WishListStartDestination)
        assertTrue(shows(hub, "دفتر یادداشت"))
    }

    @Test
    fun myPurchasesOpenFromTheShowcase() {
        val hub = hub()
        tap(hub, hub.getString(2131952775))
        val shop = ShopHub.follow(ShopActivity::class.java)
        assertTrue(shows(shop, "در انتظار پرداخت"))
    }

    @Test
    fun aShowcaseBannerOpensItsLink() {
        // Created if absent and added before the hub opens, so the showcase the hub loads includes
        // the banner.
        server.elements.getOrPut("shopShowcase") { mutableListOf() } +=
            StandInServer.Element("sb1", "banner", "Spring sale", image = "${server.url}images/sb1.png", link = "https://news.example/spring")
        val hub = ShopHub.fromHome(StartApp.signedIn(PHONE))
        assertTrue(StartApp.idleUntil { StartApp.views(hub.window.decorView).any { it.contentDescription == "Spring sale" } })
        // single() fails if the description matches no view or several.
        StartApp.tapShown(StartApp.views(hub.window.decorView).single { it.contentDescription == "Spring sale" })
        val opened = shadowOf(app).nextStartedActivity
        // Pairs action and data so one assertion checks that the banner started a VIEW intent for
        // its link.
        assertEquals(Intent.ACTION_VIEW to "https://news.example/spring", opened.action to opened.dataString)
    }

    @Test
    fun aShopLinkOpensItsStoreAndClosesToTheMainScreen() {
        StartApp.signedIn(PHONE)
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://shop.example/shop/s/s2"))
        // Resolution goes through the manifest's intent filters, so this checks the link's routing
        // before the activity is launched explicitly below.
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(ShopActivity::class.java.name, target)
        // setup() takes the activity through create, start and resume, so it is showing before the
        // text is looked for.
        val shop = Robolectric.buildActivity(ShopActivity::class.java, link.setClassName(app, target)).setup().get()
        assertTrue(shows(shop, "دفتر یادداشت"))
        shop.finish()
        // Finishing the shop opened from a link must start MainActivity, read from the next intent
        // the application recorded.
        assertEquals(ir.mimelin.android.ui.main.view.MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    companion object {
        const val PHONE = "09120000012"
    }
}
