/*
 * Writes the same fixed label each time the cart flow emits, ignoring the emitted cart.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.widget.TextView
import kotlinx.coroutines.flow.collect
import shop.ShopCartState

suspend fun PayableTextCoroutine(pendingStatus: TextView) {
    ShopCartState.getCartFlow().collect {
        pendingStatus.text = "قابل پرداخت"
    }
}
