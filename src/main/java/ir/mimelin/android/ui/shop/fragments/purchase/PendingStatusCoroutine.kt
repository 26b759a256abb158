/*
 * Collects the cart flow with a single DiscountAmountTextApplier holding the text view and
 * fragment, so that one instance receives every emission.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.widget.TextView
import kotlinx.coroutines.flow.collect
import shop.ShopCartState

suspend fun PendingStatusCoroutine(txt: TextView, fragment: PaymentFragment) {
    ShopCartState.getCartFlow().collect(
        DiscountAmountTextApplier(
            txt,
            fragment
        )
    )
}
