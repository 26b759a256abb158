package ir.mimelin.android.shop

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.nav.NavDestination2
import ir.mimelin.android.R
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.shop.splash.ShopBaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import shopadapter.ShopItemsAdapter

/**
 * The shop's lists: a showcase section's "see all" (a tag's products with filter chips and the
 * sort sheet; the paged list of stores) and search (its history and a store row), against the
 * stand-in's catalogue.
 */
@RunWith(StandInRunner::class)
class ShopListTest {

    private fun hub(): ShopBaseActivity {
        StartApp.signedIn(PHONE)
        return ShopHub.hub(NavDestination2.ShopStartDestination)
    }

    /** The shown text view under [root] that reads exactly [text]. */
    private fun exact(root: View, text: String): View? =
        StartApp.views(root).firstOrNull { (it as? TextView)?.text?.toString() == text && it.isShown }

    /** Waits for [text] on [root], then taps it (or its nearest parent that takes taps); with [request], until the stand-in answers. */
    private fun tap(root: View, text: String, request: Boolean = true) {
        assertTrue("no $text on screen", StartApp.idleUntil { exact(root, text) != null })
        val view = ShopHub.clickable(exact(root, text)!!)
        if (request) StartApp.answered { view.performClick() } else { view.performClick(); StartApp.idle(1) }
    }

    private fun shows(activity: Activity, text: String) = StartApp.idleUntil { exact(activity.window.decorView, text) != null }

    /** Taps "see all" in the header of the showcase section titled [section]; the list opens in a ShopActivity. */
    private fun seeAll(hub: Activity, section: String): ShopActivity {
        assertTrue(ShopHub.scrollTo(hub.window.decorView, section) != null)
        (exact(hub.window.decorView, section)!!.parent as ViewGroup).getChildAt(1).performClick()
        return ShopHub.follow(ShopActivity::class.java)
    }

    /** The titles of the products or stores that the tag list holds, in its order. */
    private fun listed(shop: Activity): List<String> {
        val list = shop.findViewById<RecyclerView>(R.id.recyclerview_recycler_view) ?: return emptyList()
        val adapter = (list.adapter as ConcatAdapter).adapters[0] as ShopItemsAdapter
        return adapter.snapshot().items.map { it.product?.title ?: it.store?.title.orEmpty() }
    }

    private fun openSearch(hub: Activity): ShopActivity {
        tap(hub.window.decorView, hub.getString(2131953142), request = false)
        return ShopHub.follow(ShopActivity::class.java)
    }

    @Test
    fun aTagsListIsSortedAndNarrowedByAChip() {
        val shop = seeAll(hub(), "تازه‌ها")
        assertTrue(StartApp.idleUntil { listed(shop) == listOf("پیراهن نخی", "شلوار جین", "دیوان حافظ") })
        // The sort sheet's cheapest first: 300,000, 1,080,000 (10% off 1,200,000), 2,500,000.
        tap(shop.window.decorView, shop.getString(R.string.str_sort), request = false)
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "ارزان‌ترین")
        assertTrue(StartApp.idleUntil { listed(shop) == listOf("دیوان حافظ", "پیراهن نخی", "شلوار جین") })
        // The clothes chip keeps the clothes, still cheapest first.
        tap(shop.window.decorView, "پوشاک")
        assertTrue(StartApp.idleUntil { listed(shop) == listOf("پیراهن نخی", "شلوار جین") })
    }

    @Test
    fun theStoreListLoadsItsNextPageOnScrolling() {
        val shop = seeAll(hub(), "فروشگاه‌ها")
        // The first load asks for nine stores.
        assertTrue(StartApp.idleUntil { listed(shop).size >= 9 })
        shop.findViewById<RecyclerView>(R.id.recyclerview_recycler_view).scrollToPosition(8)
        val stalls = (1..10).map { n -> "غرفه " + n.toString().map { '۰' + (it - '0') }.joinToString("") }
        assertTrue(StartApp.idleUntil { listed(shop) == listOf("فروشگاه نور", "کتاب‌سرای مهر") + stalls })
    }

    @Test
    fun aSearchedQueryComesBackAsHistoryAndAStoreRowOpensItsStore() {
        val hub = hub()
        val search = openSearch(hub)
        StartApp.answered { search.findViewById<SearchView>(R.id.customSearchView).setQuery("کتاب", true) }
        tap(search.window.decorView, "کتاب‌سرای مهر")
        assertTrue(shows(search, "دفتر یادداشت"))
        // Search opened again: the query searched before is a history row, and it searches again.
        val again = openSearch(hub)
        tap(again.window.decorView, "کتاب")
        assertTrue(shows(again, "کتاب‌سرای مهر"))
    }

    @Test
    fun aCategorysSharedLinkOpensTheCategory() {
        val hub = hub()
        tap(hub.window.decorView, "پوشاک", request = false)
        val shop = ShopHub.follow(ShopActivity::class.java)
        assertTrue(shows(shop, "شلوار جین"))
        // The toolbar's share icon: the category's link, tapped elsewhere, opens the activity that takes it.
        val icons = shop.findViewById<android.widget.LinearLayout>(R.id.actionIcons)
        assertTrue(StartApp.idleUntil { icons.childCount == 1 })
        icons.getChildAt(0).performClick()
        val link = ShopHub.sharedLink()
        assertTrue(link, link.endsWith("?t=c&i=sc1"))
        val page = ShopHub.openLink(link)
        assertTrue(shows(page, "پیراهن نخی"))
        assertTrue(shows(page, "شلوار جین"))
    }

    @Test
    fun aCategoryListsItsSubCategoriesAndOneOpensWithItsProducts() {
        val hub = hub()
        tap(hub.window.decorView, "کتاب", request = false)
        val shop = ShopHub.follow(ShopActivity::class.java)
        assertTrue(shows(shop, "شعر"))
        tap(shop.window.decorView, "رمان")
        // The novels: the novel alone, no other book of the category.
        assertTrue(StartApp.idleUntil { exact(shop.window.decorView, "رمان صد سال تنهایی") != null && exact(shop.window.decorView, "دیوان حافظ") == null })
        assertNull(exact(shop.window.decorView, "دفتر یادداشت"))
    }

    companion object {
        const val PHONE = "09120000112"
    }
}
