/*
 * Collects the shared cart flow and passes the view and each cart value to
 * AddressTextUpdateCoroutine; collectLatest restarts that work whenever a newer value arrives.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.widget.TextView
import kotlinx.coroutines.flow.collectLatest
import shop.ShopCartState

class UpdateTextCoroutine(private val view: TextView) {
    suspend operator fun invoke() {
        ShopCartState.getCartFlow().collectLatest { AddressTextUpdateCoroutine(view, it) }
    }
}
