/*
 * Sets the shipping-cost label on every cart emission, and load never returns normally.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.widget.TextView
import shop.ShopCartState

class ShippingCostLoader(private val view: TextView) {
    suspend fun load(): Nothing = ShopCartState.getCartFlow().collect(ShippingCostTextSetter(view))
}
