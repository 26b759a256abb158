package ir.mimelin.android.ui.shop.fragments.purchase

import android.widget.TextView
import gn.h
import shop.ShopCartState

/**
 * Passes the same arguments to h.g as TotalPriceUpdater.update does.
 */
class TotalPriceLoader(private val view: TextView) {
    suspend fun load() = h.g(ShopCartState.cartFlow, TotalPriceTextApplier(view))
}
