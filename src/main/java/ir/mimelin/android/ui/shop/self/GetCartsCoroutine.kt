package ir.mimelin.android.ui.shop.self

import wishlist.CartResponse

internal class GetCartsCoroutine(
    private val model: ShopViewModel
) : suspend () -> CartResponse {
    override suspend fun invoke(): CartResponse {
        // Success is shown before the fetch starts, so it appears even if the fetch fails.
        model.getNavigator()?.showSuccess()
        return model.dataManager.getShopCarts()
    }
}
