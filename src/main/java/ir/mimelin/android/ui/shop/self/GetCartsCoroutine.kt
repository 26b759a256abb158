package ir.mimelin.android.ui.shop.self

import wishlist.CartResponse

internal class GetCartsCoroutine(
    private val model: ShopViewModel
) : suspend () -> CartResponse {
    override suspend fun invoke(): CartResponse {
        // Success is shown only after the fetch returns.
        val carts = model.dataManager.getShopCarts()
        model.getNavigator()?.onRequestStarted()
        return carts
    }
}
