/*
 * Exercises the shop's cart flows against the shared backend. Tests seed carts and addresses
 * through the data manager on the IO dispatcher, then open the shop hub on a given tab. From there
 * they tap the text a user would see and follow each started activity with ShopHub.follow. tap()
 * waits for its text and clicks the nearest clickable parent, then either idles one round or waits
 * for the request the click sends. views() walks only visible views, so hidden buttons are never
 * found. The hub field is set by deliveryDetails() and by the delivery-method test, and
 * payShowsBackOnTheCartTab reads it afterwards. Prices on screen are in Toman, one tenth of the
 * Rial the backend records.
 */
package ir.mimelin.android.shop

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.CardUtils
import app.nav.NavDestination2
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.ui.shop.activity.PurchaseOrderDetailsActivity
import ir.mimelin.android.ui.shop.cart.address.self.AddressActivity
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.shop.splash.BottomNavigationBadge
import ir.mimelin.android.ui.shop.splash.ShopBaseActivity
import ir.mimelin.android.widget.CustomEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import wishlist.CartInvoiceRequest
import wishlist.ShopCartUpdateRequest

/**
 * One store's cart from the cart tab: its delivery details (a saved address, the recipient, post
 * or courier) and paying it at the gateway; adding and editing a delivery address; a purchase's
 * details from my purchases; a product's photos.
 */
@RunWith(StandInRunner::class)
class CartTest {

    /**
     * These are getters, so each use reads the current application, backend and data manager.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = StandInBackend.shared
    private val data get() = (app as Base).dataManager

    /**
     * A recursive walk that skips any view that is not VISIBLE, together with its whole subtree. A
     * hidden Pay button is therefore absent from the result, which the assertFalse checks on Pay
     * rely on.
     */
    private fun views(root: View): List<View> = if (root.visibility != View.VISIBLE) emptyList()
        else listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private inline fun <reified T : View> all(root: View): List<T> = views(root).filterIsInstance<T>()

    /**
     * Returns whether the text showed up before StartApp.idleUntil gave up, rather than failing on
     * its own.
     */
    private fun shows(root: View, text: String) = StartApp.idleUntil { ShopHub.find(root, text) != null }

    private fun shows(activity: Activity, text: String) = shows(activity.window.decorView, text)

    /** Taps the view showing [text] (or its nearest clickable parent); with [request], waits for the request it sends. */
    private fun tap(root: View, text: String, request: Boolean = false) {
        assertTrue("no $text on screen", shows(root, text))
        val view = ShopHub.clickable(ShopHub.find(root, text)!!)
        // With request set, StartApp.answered wraps the click and waits for the backend's reply;
        // otherwise the click is followed by one idle round.
        if (request) StartApp.answered { view.performClick() } else { view.performClick(); StartApp.idle(1) }
    }

    private fun tap(activity: Activity, text: String, request: Boolean = false) = tap(activity.window.decorView, text, request)

    /**
     * Posts the address straight through the data manager, blocking on the IO dispatcher, so it
     * exists before any screen loads.
     */
    private fun saveAddress(postalCode: String) = runBlocking(Dispatchers.IO) {
        data.postAddress(Address(title = "خانه", address = "خیابان آزادی، پلاک ۱", postalCode = postalCode,
            province = Address.NameInfo("تهران", "1"), city = Address.NameInfo("تهران", "11")))
    }

    /**
     * Returns an empty list when the response has no data.
     */
    private fun addresses() = runBlocking(Dispatchers.IO) { data.getAddresses().data?.addresses.orEmpty() }

    /**
     * Set by deliveryDetails() and by the delivery-method test; payShowsBackOnTheCartTab reads it
     * and would throw if neither ran first.
     */
    private lateinit var hub: ShopBaseActivity

    /** From the cart tab, a store's cart (the book shop's, with the notebook that asks special fields), then its delivery details. */
    private fun deliveryDetails(productId: String = "p13", store: String = "کتاب‌سرای مهر", title: String = "دفتر یادداشت"): ShopActivity {
        StartApp.signedIn(PHONE)
        // The product is added before the hub opens, so the cart tab loads with it already in
        // place.
        runBlocking(Dispatchers.IO) { data.putShopCart(ShopCartUpdateRequest(productId, true)) }
        hub = ShopHub.hub(NavDestination2.CartStartDestination)
        tap(hub, store)
        val shop = ShopHub.follow(ShopActivity::class.java)
        assertTrue(shows(shop, title))
        // This tap sends a request, and the test waits for that request before looking for the
        // form's submit text.
        tap(shop, app.getString(R.string.choose_delivery_address), request = true)
        assertTrue(shows(shop, app.getString(R.string.pay_and_try)))
        return shop
    }

    /** The finishing [shop] hands its result to the cart tab that opened it, which then shows Pay. */
    private fun payShowsBackOnTheCartTab(shop: Activity) {
        assertTrue(shop.isFinishing)
        // Robolectric does not deliver the result by itself, so receiveResult hands the shop's
        // result code and intent to the hub, then the test waits for Pay among the hub's visible
        // views.
        StartApp.answered { shadowOf(hub).receiveResult(shop.intent, shadowOf(shop).resultCode, shadowOf(shop).resultIntent) }
        assertTrue(StartApp.idleUntil { views(hub.window.decorView).any { it is TextView && it.text.toString() == app.getString(R.string.pay) } })
    }

    /**
     * The visible CustomEditTexts in layout order; index 0 is used as the recipient's name and
     * index 1 as the mobile number.
     */
    private fun fields(shop: Activity) = all<CustomEditText>(shop.window.decorView)

    /**
     * The !! fails the test if the submit text is not visible.
     */
    private fun submit(shop: Activity) = ShopHub.find(shop.window.decorView, app.getString(R.string.pay_and_try))!!

    private fun pickAddress(shop: Activity) {
        // Waits for the address list to load, then picks its first radio button.
        assertTrue(StartApp.idleUntil { all<RadioButton>(shop.window.decorView).isNotEmpty() })
        all<RadioButton>(shop.window.decorView).first().performClick()
        StartApp.idle(1)
    }

    @Test
    fun storeCartTakesDeliveryDetailsAndPaysAtTheGateway() {
        StartApp.signedIn(PHONE)
        saveAddress("1234567890")
        val shop = deliveryDetails()
        pickAddress(shop)
        fields(shop)[0].text = "سارا رضایی"
        fields(shop)[1].text = "09121112233"
        tap(shop, app.getString(R.string.postal_delivery))
        // With address, name, mobile and delivery way all set, submit must be enabled.
        assertTrue(submit(shop).isEnabled)
        StartApp.answered { submit(shop).performClick() }
        // Back on the store's cart, its pay button now open: the gateway opens for the notebook with its delivery fee.
        assertTrue(shows(shop, app.getString(R.string.ready_to_invoice)))
        val pay = ShopHub.find(shop.window.decorView, app.getString(R.string.ready_to_invoice))!!
        assertTrue(StartApp.idleUntil { pay.isEnabled })
        StartApp.answered { pay.performClick() }
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The payment is looked up by the gateway URL's last path segment.
        val payment = server.payments.getValue(browser.data!!.lastPathSegment!!)
        // The notebook's 150,000 plus one 300,000 Rial delivery fee gives 450,000.
        assertEquals(150_000L + 300_000L, payment.amount)
        assertFalse(payment.paid)
    }

    @Test
    fun allCartsArePaidThroughThePreInvoice() {
        StartApp.signedIn(PHONE)
        saveAddress("1234567890")
        // Both stores' carts and one set of delivery details are set at the server directly, so
        // the cart tab opens ready to pay.
        runBlocking(Dispatchers.IO) {
            data.putShopCart(ShopCartUpdateRequest("p10", true))
            data.putShopCart(ShopCartUpdateRequest("p12", true))
            data.updateCartExtraInfo(mapOf("name" to "سارا", "phone" to "09121112233", "deliveryMethod" to "postal",
                "addressId" to addresses().first().addressId!!))
        }
        val hub = ShopHub.hub(NavDestination2.CartStartDestination)
        val pay = app.getString(R.string.pay)
        assertTrue(StartApp.idleUntil { views(hub.window.decorView).any { it is TextView && it.text.toString() == pay } })
        // The first visible Pay on the hub opens the pre-invoice.
        views(hub.window.decorView).first { it is TextView && it.text.toString() == pay }.performClick()
        val shop = ShopHub.follow(ShopActivity::class.java)
        assertTrue(shows(shop, app.getString(R.string.items_price)))
        // The last visible Pay, which is the pre-invoice's own, sends the payment request.
        StartApp.answered { views(shop.window.decorView).last { it is TextView && it.text.toString() == pay }.performClick() }
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // Both stores' items with a delivery fee each.
        assertEquals(1_080_000L + 800_000L + 2 * 300_000L, server.payments.getValue(browser.data!!.lastPathSegment!!).amount)
    }

    @Test
    fun deliveryDetailsNeedAnAddressANameAndAMobileNumber() {
        StartApp.signedIn(PHONE)
        saveAddress("1234567890")
        val shop = deliveryDetails()
        fields(shop)[0].text = "سارا رضایی"
        fields(shop)[1].text = "09121112233"
        // Name and mobile alone are not enough while no address is picked.
        assertFalse("no address picked", submit(shop).isEnabled)
        pickAddress(shop)
        assertTrue(submit(shop).isEnabled)
        // 12345 fails the mobile-number check.
        fields(shop)[1].text = "12345"
        assertFalse("not a mobile number", submit(shop).isEnabled)
        fields(shop)[1].text = "09121112233"
        // Clearing the name disables submit again.
        fields(shop)[0].text = ""
        assertFalse("no name", submit(shop).isEnabled)
    }

    @Test
    fun payIsRefusedWhenTheServerHasNoDeliveryInfo() {
        StartApp.signedIn(PHONE)
        saveAddress("1234567890")
        val shop = deliveryDetails()
        pickAddress(shop)
        // The address goes away at the server meanwhile: the delivery info is refused, and so is the pay request.
        runBlocking(Dispatchers.IO) { data.deleteAddress(mapOf("addressId" to addresses().first().addressId!!)) }
        fields(shop)[0].text = "سارا رضایی"
        fields(shop)[1].text = "09121112233"
        StartApp.answered { submit(shop).performClick() }
        val pay = ShopHub.find(shop.window.decorView, app.getString(R.string.ready_to_invoice))!!
        // The count is taken before paying, so the last check can see that no payment was added.
        val payments = server.payments.size
        StartApp.answered { pay.performClick() }
        assertTrue(server.answered.contains("PUT shop/cart/extraInfoForAllCarts 400"))
        assertTrue(server.answered.contains("POST transaction/shop/carts 400"))
        // No gateway opens; no payment was made.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(payments, server.payments.size)
    }

    @Test
    fun aNewAddressIsAddedFromTheDeliveryDetails() {
        // There is no sign-in here, because deliveryDetails signs in by itself.
        val shop = deliveryDetails()
        tap(shop, app.getString(R.string.address_add_new))
        val form = ShopHub.follow(AddressActivity::class.java)
        assertTrue(shows(form, app.getString(R.string.delivery_info_details)))
        val inputs = fields(form)
        // The form is on screen under the toolbar, not pushed below it.
        assertTrue("the form's first field is not on screen", inputs[0].getGlobalVisibleRect(Rect()))
        inputs[0].text = "محل کار"
        // Province, then its city, from their sheets.
        assertTrue(StartApp.idleUntil { server.answered.any { it.startsWith("GET shop/cities 200") } })
        StartApp.idleUntil(2) { false }
        (inputs[1].parent as ViewGroup).getChildAt(1).performClick()
        StartApp.idle(1)
        // Each pick is made in the latest dialog, which is the province sheet and then the city
        // sheet that follows it.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "اصفهان")
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "کاشان")
        inputs[3].text = "خیابان امام، کوچه ۲"
        inputs[4].text = "8715678901"
        // The save button's text is looked up by a raw resource id, and the test waits for the
        // request the tap sends.
        tap(form, app.getString(2131951707), request = true)
        assertTrue(StartApp.idleUntil { form.isFinishing })
        // single() holds because this test saved no address beforehand.
        val saved = addresses().single()
        assertEquals("8715678901", saved.postalCode)
        assertEquals("کاشان", saved.city?.name)
    }

    @Test
    fun aSavedAddressIsEdited() {
        StartApp.signedIn(PHONE)
        saveAddress("1234567890")
        val shop = deliveryDetails()
        tap(shop, app.getString(R.string.edit))
        val form = ShopHub.follow(AddressActivity::class.java)
        assertTrue(shows(form, app.getString(R.string.edit_delivery_info)))
        // Index 4 is used as the postal-code field, which must start out with the saved value.
        val postal = fields(form)[4]
        assertEquals("1234567890", postal.text)
        postal.text = "1111122222"
        tap(form, app.getString(2131951707), request = true)
        assertTrue(StartApp.idleUntil { form.isFinishing })
        assertEquals("1111122222", addresses().single().postalCode)
    }

    @Test
    fun aPurchaseShowsItsCarts() {
        StartApp.signedIn(PHONE)
        saveAddress("1234567890")
        runBlocking(Dispatchers.IO) {
            data.putShopCart(ShopCartUpdateRequest("p12", true))
            data.updateCartExtraInfo(mapOf("name" to "سارا", "phone" to "09121112233", "deliveryMethod" to "postal",
                "addressId" to addresses().first().addressId!!))
            // The cart's transaction is posted directly, which leaves a purchase that the test
            // then finds by its status text.
            data.postShopCartTransaction(CartInvoiceRequest(cartItemIds = arrayListOf("s2")))
        }
        val hub = ShopHub.hub(NavDestination2.ShopStartDestination)
        // The tab's text is looked up by a raw resource id.
        tap(hub, hub.getString(2131952775))
        val shop = ShopHub.follow(ShopActivity::class.java)
        tap(shop, "در انتظار پرداخت")
        val details = ShopHub.follow(PurchaseOrderDetailsActivity::class.java)
        assertTrue(shows(details, "رمان صد سال تنهایی"))
        assertTrue(shows(details, "کتاب‌سرای مهر"))
        assertTrue(shows(details, "در انتظار پرداخت"))
    }

    @Test
    fun aProductsPhotoOpens() {
        StartApp.signedIn(PHONE)
        val hub = ShopHub.hub(NavDestination2.ShopStartDestination)
        tap(hub, "پیراهن نخی")
        val shop = ShopHub.follow(ShopActivity::class.java)
        assertTrue(shows(shop, "پیراهن نخی"))
        // The first image with a click listener is used as the product's photo.
        val image = all<android.widget.ImageView>(shop.window.decorView).first { it.hasOnClickListeners() }
        image.performClick()
        // The photo opens as a navigation destination inside the shop activity, not as a new
        // activity.
        assertTrue(StartApp.idleUntil { shop.navController.currentDestination?.id == R.id.productsPhotosFragment })
        val photos = all<RecyclerView>(shop.window.decorView).last()
        // The last RecyclerView is the photos list, and this product has exactly one photo.
        assertEquals(1, photos.adapter!!.itemCount)
    }

    @Test
    fun theCartBadgeSitsOnTheCartTab() {
        StartApp.signedIn(PHONE)
        runBlocking(Dispatchers.IO) {
            data.putShopCart(ShopCartUpdateRequest("p10", true))
            data.putShopCart(ShopCartUpdateRequest("p12", true))
        }
        val hub = ShopHub.hub(NavDestination2.CartStartDestination)
        // The badge appears only after the cart loads, and exactly one must exist.
        assertTrue(StartApp.idleUntil { all<BottomNavigationBadge>(hub.window.decorView).isNotEmpty() })
        val badge = all<BottomNavigationBadge>(hub.window.decorView).single()
        // The badge's parent item must carry the cart tab's menu id.
        assertEquals(R.id.nav_cart, (badge.parent as BottomNavigationItemView).itemData!!.itemId)
        // Two products were added, so the badge shows 2.
        assertEquals("2", all<TextView>(badge).single().text.toString())
    }

    /** The hub opened on the cart tab goes back to the shop tab with one back press, not to the cart tab again. */
    @Test
    fun backFromTheCartTabShowsTheShopTab() {
        StartApp.signedIn(PHONE)
        val hub = ShopHub.hub(NavDestination2.CartStartDestination)
        // The primary navigation fragment is the NavHostFragment whose controller tracks the tabs.
        val nav = (hub.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
        assertTrue(StartApp.idleUntil { nav.currentDestination?.id == R.id.nav_cart })
        hub.onBackPressedDispatcher.onBackPressed()
        StartApp.idle(1)
        // One back press must land on the shop tab.
        assertEquals(R.id.nav_shop, nav.currentDestination?.id)
    }

    @Test
    fun aCartRowShowsItsNewQuantity() {
        StartApp.signedIn(PHONE)
        runBlocking(Dispatchers.IO) { data.putShopCart(ShopCartUpdateRequest("p10", true)) }
        val hub = ShopHub.hub(NavDestination2.CartStartDestination)
        assertTrue(shows(hub, "پیراهن نخی"))
        fun plus() = all<TextView>(hub.window.decorView).first { it.text.toString() == "+" }
        // Both helpers search again on every call because the row redraws; the quantity is the
        // TextView just before + within the same parent.
        fun quantity() = (plus().parent as ViewGroup).let { it.getChildAt(it.indexOfChild(plus()) - 1) as TextView }.text.toString()
        assertEquals("1", quantity())
        StartApp.answered { plus().performClick() }
        // The row redraws from the stand-in's answer: two shirts at 108,000 Toman each.
        assertTrue(shows(hub, CardUtils.formatPrice(216_000)))
        assertEquals("2", quantity())
    }

    /** 48 vacuum cleaners come to 2,160,000,000 Rial, more than an Int holds; the cart still loads. */
    @Test
    fun aCartOfMoreThanTwoBillionRialShowsItsRows() {
        StartApp.signedIn(PHONE)
        // p14 is added 48 times, and 48 × 45,000,000 = 2,160,000,000 Rial, which is above Int's
        // 2,147,483,647.
        runBlocking(Dispatchers.IO) { repeat(48) { data.putShopCart(ShopCartUpdateRequest("p14", true)) } }
        val hub = ShopHub.hub(NavDestination2.CartStartDestination)
        // The row's name showing up proves that the cart loaded.
        assertTrue(shows(hub, "جاروبرقی"))
    }

    @Test
    fun theCartTabsPayShowsOnceTheStoreCartHasItsDeliveryDetails() {
        StartApp.signedIn(PHONE)
        saveAddress("1234567890")
        val shop = deliveryDetails("p10", "فروشگاه نور", "پیراهن نخی")
        val pay = app.getString(R.string.pay)
        // Before any delivery details are set, the cart tab has no visible Pay.
        assertFalse(views(hub.window.decorView).any { it is TextView && it.text.toString() == pay })
        pickAddress(shop)
        fields(shop)[0].text = "سارا رضایی"
        fields(shop)[1].text = "09121112233"
        StartApp.answered { submit(shop).performClick() }
        // The shirt asks no special fields: its store cart has no pay button of its own.
        assertTrue(shows(shop, app.getString(R.string.cart_client_info)))
        assertNull(ShopHub.find(shop.window.decorView, app.getString(R.string.ready_to_invoice)))
        // Back to the cart tab, which takes the store cart's result.
        shop.onBackPressedDispatcher.onBackPressed()
        StartApp.idle(1)
        payShowsBackOnTheCartTab(shop)
    }

    @Test
    fun theCartTabsDeliveryMethodAppliesToEveryCart() {
        StartApp.signedIn(PHONE)
        saveAddress("1234567890")
        runBlocking(Dispatchers.IO) {
            data.putShopCart(ShopCartUpdateRequest("p10", true))
            data.putShopCart(ShopCartUpdateRequest("p12", true))
        }
        hub = ShopHub.hub(NavDestination2.CartStartDestination)
        assertTrue(shows(hub, "کتاب‌سرای مهر"))
        // This entry opens a single delivery form that covers every cart.
        tap(hub, app.getString(R.string.choose_deliver_method))
        val shop = ShopHub.follow(ShopActivity::class.java)
        assertTrue(shows(shop, app.getString(R.string.pay_and_try)))
        // Both carts' delivery fees, 300,000 Rial each, in Toman on both ways.
        assertEquals(2, views(shop.window.decorView).count { it is TextView && it.text.toString().contains(CardUtils.formatPrice(60_000)) })
        pickAddress(shop)
        fields(shop)[0].text = "سارا رضایی"
        fields(shop)[1].text = "09121112233"
        StartApp.answered { submit(shop).performClick() }
        // One PUT updates all carts at once.
        assertTrue(server.answered.contains("PUT shop/cart/extraInfoForAllCarts 200"))
        val carts = runBlocking(Dispatchers.IO) { data.getShopCarts().data?.carts.orEmpty() }
        assertEquals(listOf("s1", "s2"), carts.map { it.cartId })
        // Both carts, s1 and s2, must now carry the same filled details.
        assertTrue(carts.all { it.isClientExtraInfoFilled == true && it.extraInfo?.name == "سارا رضایی" })
        // Back on the cart tab, which loads the carts again and shows Pay.
        payShowsBackOnTheCartTab(shop)
    }

    @Test
    fun aCartRowsSpecialFieldsAreSentForItsItem() {
        StartApp.signedIn(PHONE)
        runBlocking(Dispatchers.IO) { data.putShopCart(ShopCartUpdateRequest("p13", true)) }
        val hub = ShopHub.hub(NavDestination2.CartStartDestination)
        tap(hub, app.getString(R.string.special_fields))
        val shop = ShopHub.follow(ShopActivity::class.java)
        assertTrue(shows(shop, "نام روی جلد"))
        // The first two EditTexts are the notebook's two special fields, in order.
        val inputs = all<EditText>(shop.window.decorView)
        inputs[0].setText("سارا")
        inputs[1].setText("09121112233")
        StartApp.answered { all<TextView>(shop.window.decorView).first { it.text.toString() == app.getString(R.string.register) }.performClick() }
        // The stand-in keeps the values on the notebook's item; it is still one notebook.
        val item = runBlocking(Dispatchers.IO) { data.getShopCarts().data?.items.orEmpty().single() }
        // Still one notebook: saving the fields must not add a second item.
        assertEquals(1, item.quantity)
        assertEquals(listOf("نام روی جلد" to listOf("سارا"), "شماره همراه" to listOf("09121112233")),
            item.specialFields!!.map { it.title to it.result().toList() })
    }

    @Test
    fun deliveryDetailsShowTheCartsDeliveryPricesAndTimes() {
        val shop = deliveryDetails()
        // The delivery fee, 300,000 Rial, in Toman on both ways, with their longest times.
        assertEquals(2, views(shop.window.decorView).count { it is TextView && it.text.toString().contains(CardUtils.formatPrice(30_000)) })
        assertTrue(shows(shop, "ارسال تا سه روز کاری"))
        assertTrue(shows(shop, "ارسال تا یک روز کاری"))
    }

    companion object {
        /**
         * The phone number every test here signs in with.
         */
        const val PHONE = "09120000013"
    }
}
