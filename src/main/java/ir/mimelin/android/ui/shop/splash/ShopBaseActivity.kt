/*
 * Hosts the shop navigation graph in a NavHostFragment under a bottom navigation bar, keeps the
 * shared ShopTypeState in step with the selected tab, and shows a cart badge on one bar item.
 * onCreate builds the screen, commits the host fragment, wires the tab listener, requests
 * promotions and starts collecting the cart flow. It posts applyStartDestination so the host
 * fragment's NavController is read after onCreate rather than inside it. Tab taps and destination
 * changes both push a ProductType to ShopTypeState. navController stays null until
 * applyStartDestination runs, so calls made through it before then do nothing.
 */
package ir.mimelin.android.ui.shop.splash

import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.AnimBuilder
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import app.analytics.ViewUtils
import shop.ShopIntent
import app.nav.MainScreen
import app.nav.NavDestination2 as StartDestination
import app.nav.createMainScreen
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import shop.ShopCartState
import shop.ShopTypeState
import wishlist.ProductType
import splitties.views.dsl.core.wrapContent
import app.analytics.show
import app.analytics.hide

@AndroidEntryPoint
class ShopBaseActivity : Hilt_ShopBaseActivity() {

    /**
     * Builder lambda passed to navOptions for tab taps; it sets the enter_from_right and
     * exit_to_left animations for both forward and pop transitions.
     */
    private object DefaultNavOptions : (NavOptionsBuilder) -> Unit {
        private object DefaultAnimBuilder : (AnimBuilder) -> Unit {
            override fun invoke(it: AnimBuilder) {
                it.enter = R.anim.enter_from_right
                it.exit = R.anim.exit_to_left
                it.popEnter = R.anim.enter_from_right
                it.popExit = R.anim.exit_to_left
            }
        }
        override fun invoke(it: NavOptionsBuilder) {
            it.anim(DefaultAnimBuilder)
        }
    }

    /**
     * Used only when the launch intent starts on the shop tab; its animations match
     * DefaultNavOptions.
     */
    private object ShopNavOptions : (NavOptionsBuilder) -> Unit {
        private object ShopAnimBuilder : (AnimBuilder) -> Unit {
            override fun invoke(it: AnimBuilder) {
                it.enter = R.anim.enter_from_right
                it.exit = R.anim.exit_to_left
                it.popEnter = R.anim.enter_from_right
                it.popExit = R.anim.exit_to_left
            }
        }
        override fun invoke(it: NavOptionsBuilder) {
            it.anim(ShopAnimBuilder)
        }
    }

    /**
     * Used only for the Vip start destination, which opens the nav_include_brand tab.
     */
    private object VipNavOptions : (NavOptionsBuilder) -> Unit {
        private object VipAnimBuilder : (AnimBuilder) -> Unit {
            override fun invoke(it: AnimBuilder) {
                it.enter = R.anim.enter_from_right
                it.exit = R.anim.exit_to_left
                it.popEnter = R.anim.enter_from_right
                it.popExit = R.anim.exit_to_left
            }
        }
        override fun invoke(it: NavOptionsBuilder) {
            it.anim(VipAnimBuilder)
        }
    }

    /**
     * Used only for the charity start destination.
     */
    private object CharityNavOptions : (NavOptionsBuilder) -> Unit {
        private object CharityAnimBuilder : (AnimBuilder) -> Unit {
            override fun invoke(it: AnimBuilder) {
                it.enter = R.anim.enter_from_right
                it.exit = R.anim.exit_to_left
                it.popEnter = R.anim.enter_from_right
                it.popExit = R.anim.exit_to_left
            }
        }
        override fun invoke(it: NavOptionsBuilder) {
            it.anim(CharityAnimBuilder)
        }
    }

    /**
     * Used only for the cart start destination.
     */
    private object CartNavOptions : (NavOptionsBuilder) -> Unit {
        private object CartAnimBuilder : (AnimBuilder) -> Unit {
            override fun invoke(it: AnimBuilder) {
                it.enter = R.anim.enter_from_right
                it.exit = R.anim.exit_to_left
                it.popEnter = R.anim.enter_from_right
                it.popExit = R.anim.exit_to_left
            }
        }

        override fun invoke(it: NavOptionsBuilder) {
            it.anim(CartAnimBuilder)
        }
    }

    /**
     * Used only for the wishlist start destination.
     */
    private object WishListNavOptions : (NavOptionsBuilder) -> Unit {
        private object WishListAnimBuilder : (AnimBuilder) -> Unit {
            override fun invoke(it: AnimBuilder) {
                it.enter = R.anim.enter_from_right
                it.exit = R.anim.exit_to_left
                it.popEnter = R.anim.enter_from_right
                it.popExit = R.anim.exit_to_left
            }
        }

        override fun invoke(it: NavOptionsBuilder) {
            it.anim(WishListAnimBuilder)
        }
    }

    /**
     * Assigned first thing in onCreate; every later access assumes that has happened.
     */
    private lateinit var layout: MainScreen

    /**
     * Set in applyStartDestination; a tab tap before then reaches navigate through a null
     * controller and does nothing.
     */
    private var navController: NavController? = null

    /**
     * Built from the shop graph when the activity is constructed, but only usable once onCreate
     * has committed it into the fragment container.
     */
    private val navHostFragment = NavHostFragment.create(R.navigation.shop_nav_graph)

    /**
     * Created hidden in onCreate and added to the cart item view by attachBadgeToNavItem.
     */
    private lateinit var bottomNavigationBadge: BottomNavigationBadge

    private val viewModel by viewModels<ShopViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = createMainScreen()
        setContentView(layout.root)
        // Starts hidden so nothing shows until the cart flow emits a non-empty cart.
        bottomNavigationBadge = BottomNavigationBadge(this).also {
            it.hide()
        }
        // Making the host the primary navigation fragment lets default back handling pop its back
        // stack.
        supportFragmentManager.beginTransaction()
            .replace(layout.fragmentContainer.id, navHostFragment)
            .setPrimaryNavigationFragment(navHostFragment)
            .commit()
        // Deferred to the bar's message queue so the controller is fetched after onCreate has
        // returned.
        layout.bottomNav.post {
            applyStartDestination()
        }
        layout.bottomNav.setOnItemSelectedListener { item ->
            if (navController?.currentDestination?.id == item.itemId) {
                return@setOnItemSelectedListener true
            } else {
                // Only the brand, shop and charity tabs change the shop type; other tabs leave it
                // as it was.
                when (item.itemId) {
                    R.id.nav_include_brand -> {
                        lifecycleScope.launch {
                            ShopTypeState.updateShopType(ProductType.BRAND)
                        }
                    }
                    R.id.nav_shop -> {
                        lifecycleScope.launch {
                            ShopTypeState.updateShopType(ProductType.SHOP)
                        }
                    }
                    R.id.nav_charity -> {
                        lifecycleScope.launch {
                            ShopTypeState.updateShopType(ProductType.CHARITY)
                        }
                    }
                }
                // The menu item id is used as the destination id, so each tab id must match a
                // destination in shop_nav_graph.
                navController?.navigate(item.itemId, null, navOptions(DefaultNavOptions))
                return@setOnItemSelectedListener true
            }
        }
        // Sends FetchAllPromotions once, after the activity reaches the CREATED state.
        lifecycleScope.launchWhenCreated {
            viewModel.intents().send(ShopIntent.FetchAllPromotions)
        }
        // Runs while resumed; collectLatest drops any unfinished handling of an older cart when a
        // new one arrives.
        lifecycleScope.launchWhenResumed {
            ShopCartState.getCartFlow().collectLatest { cart ->
                cart?.data?.count?.let {
                    // The badge number is the item list size, not count: a cart with count 5 and 2
                    // items shows 2. A null cart, data or count, a zero count, or an empty item
                    // list all hide it.
                    if (it != 0) {
                        val size = cart.data.items.size
                        if (size != 0) {
                            bottomNavigationBadge.show()
                            bottomNavigationBadge.setNumber(size)
                        } else {
                            bottomNavigationBadge.hide()
                        }
                    } else {
                        bottomNavigationBadge.hide()
                    }
                } ?: bottomNavigationBadge.hide()
            }
        }
    }

    /**
     * Empty override; this activity sets up its views and observers in onCreate.
     */
    override fun setupObservers() {
        /* no-op */
    }

    override fun setupViews() {
        /* no-op */
    }

    override fun onDestroy() {
        // Cancels every coroutine launched from this activity, including the cart collector,
        // before the base class is destroyed.
        lifecycleScope.cancel()
        super.onDestroy()
    }

    /**
     * Reads the now-available NavController, opens the tab named by the "startDestination" extra,
     * optionally swaps in the full menu, syncs the bar with later destination changes and attaches
     * the badge. A missing extra skips tab selection; a name not in the enum makes valueOf throw
     * IllegalArgumentException.
     */
    private fun applyStartDestination() {
        navController = navHostFragment.navController
        intent.getStringExtra("startDestination")?.let {
            when (StartDestination.valueOf(it)) {
                StartDestination.CharityStartDestination -> {
                    // Setting selectedItemId behaves like a tap and runs the item listener, which
                    // may already navigate; the takeIf check then skips a second navigate to the
                    // same destination.
                    layout.bottomNav.selectedItemId = R.id.nav_charity
                    navController?.takeIf { it.currentDestination?.id != R.id.nav_charity }?.navigate(
                        R.id.nav_charity,
                        null,
                        navOptions(CharityNavOptions)
                    )
                }
                StartDestination.ShopStartDestination -> {
                    layout.bottomNav.selectedItemId = R.id.nav_shop
                    navController?.takeIf { it.currentDestination?.id != R.id.nav_shop }?.navigate(
                        R.id.nav_shop,
                        null,
                        navOptions(ShopNavOptions)
                    )
                }
                StartDestination.VipStartDestination -> {
                    layout.bottomNav.selectedItemId = R.id.nav_include_brand
                    navController?.takeIf { it.currentDestination?.id != R.id.nav_include_brand }?.navigate(
                        R.id.nav_include_brand,
                        null,
                        navOptions(VipNavOptions)
                    )
                }
                StartDestination.CartStartDestination -> {
                    layout.bottomNav.selectedItemId = R.id.nav_cart
                    navController?.takeIf { it.currentDestination?.id != R.id.nav_cart }?.navigate(
                        R.id.nav_cart,
                        null,
                        navOptions(CartNavOptions)
                    )
                }
                StartDestination.WishListStartDestination -> {
                    layout.bottomNav.selectedItemId = R.id.nav_wishlist
                    navController?.takeIf { it.currentDestination?.id != R.id.nav_wishlist }?.navigate(
                        R.id.nav_wishlist,
                        null,
                        navOptions(WishListNavOptions)
                    )
                }
            }
        }
        // The extra defaults to false, which keeps the current menu; true replaces it with
        // bottom_nav_full after the start tab has been chosen.
        if (intent.getBooleanExtra("isBrandAvailable", false)) {
            layout.bottomNav.menu.clear()
            layout.bottomNav.inflateMenu(R.menu.bottom_nav_full)
        }
        // Keeps the checked tab and the shop type in step with back navigation. For a destination
        // with no matching menu item, findItem gives null and the resulting exception is
        // swallowed, so the checked item and shop type stay as they were.
        navController?.addOnDestinationChangedListener { _, destination, _ ->
            try {
                layout.bottomNav.menu.findItem(destination.id).isChecked = true
                when (destination.id) {
                    R.id.nav_include_brand -> lifecycleScope.launch {
                        ShopTypeState.updateShopType(ProductType.BRAND)
                    }
                    R.id.nav_shop -> lifecycleScope.launch {
                        ShopTypeState.updateShopType(ProductType.SHOP)
                    }
                    R.id.nav_charity -> lifecycleScope.launch {
                        ShopTypeState.updateShopType(ProductType.CHARITY)
                    }
                }
            } catch (e: Exception) {
            }
        }
        // Runs last, after any menu re-inflation above.
        attachBadgeToNavItem()
    }

    override fun onBackPressed() {
        // Back on the shop tab closes the activity; on any other tab, default back handling pops
        // the navigation stack.
        if (layout.bottomNav.selectedItemId == R.id.nav_shop) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    private fun attachBadgeToNavItem() {
        // Expects the bar's first child to be its menu view and child 1 to be the cart item. A
        // missing child gives null and nothing is attached, while a view of another type throws
        // ClassCastException.
        val menuView = layout.bottomNav.getChildAt(0) as BottomNavigationMenuView?
        val cart = menuView?.getChildAt(1) as BottomNavigationItemView?
        cart?.let {
            val layoutParams = FrameLayout.LayoutParams(
                wrapContent,
                wrapContent
            )
            layoutParams.apply {
                gravity = Gravity.CENTER_HORIZONTAL
                // Margins are dp scaled by display density: at density 2.0 this gives 32 px on the
                // left and 8 px on top.
                setMargins(
                    (16 * resources.displayMetrics.density).toInt(),
                    (4 * resources.displayMetrics.density).toInt(),
                    0,
                    0
                )
            }
            it.addView(
                bottomNavigationBadge,
                layoutParams
            )
        }
    }

    companion object

}
