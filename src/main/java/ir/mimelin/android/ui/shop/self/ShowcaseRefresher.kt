/*
 * Suspends while the data manager fetches the showcase for the shop type currently held by
 * ShopTypeState.
 */
package ir.mimelin.android.ui.shop.self

import shop.ShopTypeState
import showcase.ShowcaseResponse

private suspend fun ShowcaseRefresher(model: ShopViewModel): ShowcaseResponse {
    return model.dataManager.getShopShowcase(ShopTypeState.getShopType().type)
}
