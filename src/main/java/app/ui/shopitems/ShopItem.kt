package app.ui.shopitems

import ir.mimelin.android.data.model.api.shop.Store

/**
 * The tiles of a shop showcase row: a brand (store) tile, the looping animation tile and the
 * loading placeholder.
 */
sealed class ShopItem {
    data class Brand(val brand: Store) : ShopItem()

    object Animated : ShopItem()

    object Placeholder : ShopItem()
}
