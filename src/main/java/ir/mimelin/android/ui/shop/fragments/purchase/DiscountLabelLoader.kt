/*
 * Keeps a text view's discount label set for as long as the cart flow is collected.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.widget.TextView
import shop.ShopCartState

class DiscountLabelLoader(private val view: TextView) {
    suspend fun load(): Nothing = ShopCartState.getCartFlow().collect(DiscountLabelSetter(view))
}
