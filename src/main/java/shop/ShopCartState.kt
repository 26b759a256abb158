/*
 * Holds the current cart in one shared state flow: updateCart replaces it, refreshCart recomputes
 * its non-empty flag, and observers read it through the read-only view.
 */
package shop

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import wishlist.CartResponse

object ShopCartState {
    private val cartStateLazy = lazy { MutableStateFlow<CartResponse?>(null) }
    /**
     * Must stay below cartStateLazy, since it reads that lazy while the object initialises.
     */
    private val cartFlow = getMutableCartFlow().asStateFlow()

    fun getCartFlow(): StateFlow<CartResponse?> = cartFlow
    fun getMutableCartFlow(): MutableStateFlow<CartResponse?> = cartStateLazy.value

    // Re-emits the current cart with its flag recomputed from the current state
    suspend fun refreshCart() {
        // When no cart is held, this emits null again.
        getMutableCartFlow().emit(cartFlow.value?.copy(isNotEmpty = cartFlow.value?.isEmptyCart()?.not() == true))
    }

    suspend fun updateCart(shopCartsResponse: CartResponse?) {
        getMutableCartFlow().emit(shopCartsResponse)
    }
}
