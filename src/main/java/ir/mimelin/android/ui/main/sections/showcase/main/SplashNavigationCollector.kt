/*
 * Routes a tapped showcase action to the shop splash activity. The action's drawable id picks the
 * product type stored in the shared shop type state and the start destination passed as an extra.
 * Ids other than the invest, mall and shop icons do nothing.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.nav.NavDestination2
import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.splash.ShopSplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import shop.ShopTypeState
import showcase.ShowcaseItem
import wishlist.ProductType

class SplashNavigationCollector(private val item: ShowcaseItem, private val fragment: MainShowcaseFragment) {
    operator fun invoke(coroutineScope: CoroutineScope) {
        // Precondition: item must be a ShowcaseItem.Action, or this cast throws
        // ClassCastException.
        when ((item as ShowcaseItem.Action).id) {
            R.drawable.ic_invest -> {
                // The state update is launched, not awaited, so the activity start below does not
                // wait for it to finish.
                fragment.lifecycleScope.launch {
                    ShopTypeState.updateShopType(ProductType.BRAND)
                }
                // If user info has not loaded, brand availability is passed as true.
                fragment.startActivity(
                    Intent(fragment.activity, ShopSplashActivity::class.java)
                        .putExtra(
                            "startDestination",
                            NavDestination2.VipStartDestination.name
                        )
                        .putExtra(
                            "isBrandAvailable",
                            fragment.mViewModel.getUserInfo().value?.brandAvailable ?: true
                        )
                )
            }
            // The mall and shop icons share one route, which sends no brand flag.
            R.drawable.ic_mall, R.drawable.ic_shop -> {
                fragment.lifecycleScope.launch {
                    ShopTypeState.updateShopType(ProductType.SHOP)
                }
                fragment.startActivity(
                    Intent(fragment.activity, ShopSplashActivity::class.java)
                        .putExtra(
                            "startDestination",
                            NavDestination2.ShopStartDestination.name
                        )
                )
            }
        }
    }
}
