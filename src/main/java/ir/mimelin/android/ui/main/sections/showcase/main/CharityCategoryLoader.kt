/*
 * Switches the shared shop type state to the charity product type.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import shop.ShopTypeState
import wishlist.ProductType

class CharityCategoryLoader {
    suspend operator fun invoke() {
        ShopTypeState.updateShopType(ProductType.CHARITY)
    }
}
