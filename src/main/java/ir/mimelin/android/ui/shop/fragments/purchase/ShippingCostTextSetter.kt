/*
 * Writes a fixed shipping-cost label to the text view on each cart emission, whatever value
 * arrives.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.widget.TextView
import wishlist.CartResponse

class ShippingCostTextSetter(
    private val view: TextView,
) : suspend (CartResponse?) -> Unit {
    override suspend fun invoke(value: CartResponse?) {
        view.text = "هزینه ارسال"
    }
}
