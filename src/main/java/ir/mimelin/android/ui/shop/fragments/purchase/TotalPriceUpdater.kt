package ir.mimelin.android.ui.shop.fragments.purchase

import android.widget.TextView
import gn.h
import shop.ShopCartState

/**
 * Passes the same arguments to h.g as TotalPriceLoader.load does.
 */
class TotalPriceUpdater(private val view: TextView) {
    suspend fun update() = h.g(ShopCartState.cartFlow, TotalPriceTextApplier(view))
}
