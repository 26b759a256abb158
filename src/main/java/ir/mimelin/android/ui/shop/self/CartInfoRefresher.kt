/*
 * Suspends while the view model's data manager fetches the shop carts.
 */
package ir.mimelin.android.ui.shop.self

import wishlist.CartResponse

private suspend fun CartInfoRefresher(model: ShopViewModel): CartResponse {
    return model.dataManager.getShopCarts()
}
