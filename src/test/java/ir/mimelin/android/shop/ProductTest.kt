package ir.mimelin.android.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StartApp
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.widget.AddProductCount
import ir.mimelin.android.widget.ShopProductsItemView
import app.nav.NavDestination2
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An item's page in the shop: its toolbar (share, the store's terms, the product's heart), the
 * counter on a product tile of the showcase, and a product's special fields.
 */
@RunWith(StandInRunner::class)
class ProductTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val data get() = (app as Base).dataManager
    private val server get() = StandInBackend.shared

    private fun shows(activity: Activity, text: String) = StartApp.idleUntil { ShopHub.find(activity.window.decorView, text) != null }

    /** From the showcase of the hub, the item titled [title] in a ShopActivity. */
    private fun open(title: String): ShopActivity {
        StartApp.signedIn(PHONE)
        val hub = ShopHub.hub(NavDestination2.ShopStartDestination)
        assertTrue(ShopHub.scrollTo(hub.window.decorView, title) != null)
        ShopHub.clickable(ShopHub.find(hub.window.decorView, title)!!).performClick()
        return ShopHub.follow(ShopActivity::class.java)
    }

    /** The toolbar's icon buttons, the first (end) icon first. */
    private fun icons(shop: Activity, count: Int): List<View> {
        val row = shop.findViewById<LinearLayout>(R.id.actionIcons)
        assertTrue("no $count toolbar icons", StartApp.idleUntil { row.childCount == count })
        return (0 until row.childCount).map { row.getChildAt(it) }
    }

    /** The drawable resource that a toolbar icon button shows. */
    private fun hearted(button: View) = shadowOf((button as MaterialButton).icon).createdFromResId

    private fun wishes() = runBlocking(Dispatchers.IO) { data.getWishlist().products.map { it.id } }

    private fun quantity(productId: String) = runBlocking(Dispatchers.IO) {
        data.getShopCarts().data?.items.orEmpty().firstOrNull { it.productId == productId }?.quantity ?: 0
    }

    @Test
    fun storeToolbarSharesTheStoreAndShowsItsTerms() {
        val shop = open("فروشگاه نور")
        assertTrue(shows(shop, "پیراهن نخی"))
        // Two icons: terms (added last, so first child) and share.
        val (terms, share) = icons(shop, 2)
        share.performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        val text = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("فروشگاه نور\n") && text.endsWith("?t=s&i=s1"))
        terms.performClick()
        assertTrue(shows(shop, "ارسال تا سه روز کاری"))
    }

    @Test
    fun productHeartPutsItInTheWishListAndTakesItOut() {
        val shop = open("پیراهن نخی")
        assertTrue(shows(shop, "پیراهن نخی"))
        val heart = icons(shop, 2)[0]
        assertEquals(R.drawable.ic_heart_outline_24, hearted(heart))
        StartApp.answered { heart.performClick() }
        assertTrue(StartApp.idleUntil { wishes() == listOf("p10") })
        // The heart is drawn filled once the app took the answer; a second tap takes it out.
        assertTrue(StartApp.idleUntil { hearted(icons(shop, 2)[0]) == R.drawable.ic_heart_filled_24 })
        StartApp.answered { icons(shop, 2)[0].performClick() }
        assertTrue(StartApp.idleUntil { wishes().isEmpty() })
    }

    @Test
    fun productTileCounterChangesTheCartQuantity() {
        StartApp.signedIn(PHONE)
        val hub = ShopHub.hub(NavDestination2.ShopStartDestination)
        assertTrue(shows(hub, "پیراهن نخی"))
        // The shirt's tile in the showcase's product row (bound again on each cart change): its add
        // button, then its counter (+, the count, -).
        fun tile() = generateSequence(ShopHub.find(hub.window.decorView, "پیراهن نخی")) { it.parent as? View }.first { it is ShopProductsItemView }
        fun counter() = StartApp.views(tile()).first { it is AddProductCount } as ViewGroup
        fun count() = runCatching { counter().takeIf { it.isShown }?.let { StartApp.texts(it) } }.getOrNull()
        StartApp.answered { StartApp.views(tile()).first { it is MaterialButton && it.isShown }.performClick() }
        assertTrue(StartApp.idleUntil { quantity("p10") == 1 && count() == listOf("1") })
        StartApp.answered { counter().getChildAt(0).performClick() }
        assertTrue(StartApp.idleUntil { quantity("p10") == 2 && count() == listOf("2") })
        StartApp.answered { counter().getChildAt(2).performClick() }
        assertTrue(StartApp.idleUntil { quantity("p10") == 1 && count() == listOf("1") })
    }

    @Test
    fun productPageShowsThePriceThatIsCharged() {
        val shop = open("پیراهن نخی")
        // 1,200,000 rial less 10%: 108,000 toman, as the cart charges it, with 120,000 crossed out.
        assertTrue(shows(shop, "108,000"))
        assertTrue(shows(shop, "120,000"))
        assertEquals(null, ShopHub.find(shop.window.decorView, "97,200"))
    }

    @Test
    fun aSharedProductLinkOpensTheProductPage() {
        val shop = open("شلوار جین")
        assertTrue(shows(shop, "شلوار جین"))
        icons(shop, 2)[1].performClick()
        val link = ShopHub.sharedLink()
        assertTrue(link, link.endsWith("?t=p&i=p11"))
        val page = ShopHub.openLink(link)
        assertTrue(shows(page, "شلوار جین"))
        assertTrue(shows(page, "250,000"))
    }

    @Test
    fun specialFieldsAreFilledBeforeTheProductGoesIntoTheCart() {
        // The notebook from the book shop's page, then its "select your order" button: the form of its fields.
        val store = open("کتاب‌سرای مهر")
        assertTrue(shows(store, "دفتر یادداشت"))
        ShopHub.clickable(ShopHub.find(store.window.decorView, "دفتر یادداشت")!!).performClick()
        val shop = ShopHub.follow(ShopActivity::class.java)
        assertTrue(shows(shop, app.getString(R.string.select_your_order)))
        val select = StartApp.views(shop.window.decorView).first { it is MaterialButton && it.text == app.getString(R.string.select_your_order) }
        select.performClick()
        assertTrue(StartApp.idleUntil { shop.navController.currentDestination?.id == R.id.specialFieldsFragment })
        assertTrue(shows(shop, "نام روی جلد"))
        val inputs = StartApp.views(shop.window.decorView).filterIsInstance<EditText>()
        val submit = StartApp.views(shop.window.decorView).first { it is MaterialButton && it.text == app.getString(R.string.register) }
        // The mobile number left empty: no submitting.
        inputs[0].setText("سارا")
        assertFalse(submit.isEnabled)
        // A mobile number that is not one: refused with its error, nothing sent.
        inputs[1].setText("12345")
        val sent = server.answered.size
        submit.performClick()
        assertTrue(shows(shop, app.getString(R.string.invalidation_error, "شماره همراه")))
        assertEquals(sent, server.answered.size)
        // Filled: the notebook goes into the cart with the values, and the screen goes back to it.
        inputs[1].setText("09121112233")
        StartApp.answered { submit.performClick() }
        assertTrue(StartApp.idleUntil { quantity("p13") == 1 })
        val kept = runBlocking(Dispatchers.IO) { data.getShopCarts().data?.items.orEmpty().first { it.productId == "p13" }.specialFields!! }
        assertEquals(listOf("نام روی جلد" to listOf("سارا"), "شماره همراه" to listOf("09121112233")), kept.map { it.title to it.result().toList() })
        assertTrue(StartApp.idleUntil { shop.navController.currentDestination?.id == R.id.productDetailFragment })
    }

    companion object {
        const val PHONE = "09120000014"
    }
}
