/*
 * Sets a fixed discount label on a text view for each cart emission and ignores the emitted value.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.widget.TextView
import wishlist.CartResponse

class DiscountLabelSetter(
    private val view: TextView,
) : suspend (CartResponse?) -> Unit {
    override suspend fun invoke(value: CartResponse?) {
        view.text = "تخفیف کالاها"
    }
}
