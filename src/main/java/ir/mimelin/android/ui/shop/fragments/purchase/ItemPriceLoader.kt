/*
 * Feeds every cart emission to the item-price applier. Because load returns Nothing, it never
 * returns normally.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.widget.TextView
import shop.ShopCartState

class ItemPriceLoader(
    private val view: TextView,
    private val fragment: PaymentFragment,
) {
    suspend fun load(): Nothing = ShopCartState.getCartFlow().collect(ItemPriceTextApplier(view, fragment))
}
