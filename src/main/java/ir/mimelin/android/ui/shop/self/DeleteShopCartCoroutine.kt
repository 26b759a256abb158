/*
 * Sends the given cart request to the data manager's delete call and returns the cart response it
 * produces.
 */
package ir.mimelin.android.ui.shop.self

import wishlist.CartResponse
import wishlist.ShopCartRequest

internal class DeleteShopCartCoroutine(
    private val model: ShopViewModel,
    private val request: ShopCartRequest
) : suspend () -> CartResponse {
    override suspend fun invoke(): CartResponse {
        return model.dataManager.deleteShopCart(request)
    }
}
