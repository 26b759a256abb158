/*
 * Sends a cart update request built from only a value and a flag, returning the cart response from
 * the view model's data manager.
 */
package ir.mimelin.android.ui.shop.self

import wishlist.CartResponse
import wishlist.ShopCartUpdateRequest as ShopCartRequest

internal class AddToCartCoroutine(
    private val value: String,
    private val flag: Boolean,
    private val model: ShopViewModel
) : suspend () -> CartResponse {
    override suspend fun invoke(): CartResponse = model.dataManager.putShopCart(
        ShopCartRequest(
            value,
            flag
        )
    )
}
