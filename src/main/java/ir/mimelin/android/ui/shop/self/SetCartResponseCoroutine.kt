/*
 * Hands the captured cart response to ShopCartState.updateCart when invoked with a coroutine
 * scope.
 */
package ir.mimelin.android.ui.shop.self

import shop.ShopCartState
import kotlinx.coroutines.CoroutineScope
import wishlist.CartResponse

internal class SetCartResponseCoroutine(
    private val cart: CartResponse
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ShopCartState.updateCart(cart)
    }
}
