package moreitems

import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store

/**
 * What a tap on a row of the tagged list asks for.
 */
sealed class ShopItemAction {
    object None : ShopItemAction()

    data class ProductClick(val product: Product) : ShopItemAction()

    /** A tap on a shop's name or logo. */
    data class ShopClick(val shop: Store) : ShopItemAction()

    /** A tap on the rest of a shop's card. */
    data class ShopCardClick(val shop: Store) : ShopItemAction()
}
