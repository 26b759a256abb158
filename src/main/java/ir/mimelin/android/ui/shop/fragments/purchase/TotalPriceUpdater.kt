package ir.mimelin.android.ui.shop.fragments.purchase

import android.widget.TextView
import shop.ShopCartState

/**
 * Passes the same arguments to collect as TotalPriceLoader.load does.
 */
class TotalPriceUpdater(private val view: TextView) {
    suspend fun update(): Nothing = ShopCartState.getCartFlow().collect(TotalPriceTextApplier(view))
}
