package ir.mimelin.android.ui.shop.fragments.purchase

import android.widget.TextView
import shop.ShopCartState

/**
 * Passes the same arguments to collect as TotalPriceUpdater.update does.
 */
class TotalPriceLoader(private val view: TextView) {
    suspend fun load(): Nothing = ShopCartState.getCartFlow().collect(TotalPriceTextApplier(view))
}
