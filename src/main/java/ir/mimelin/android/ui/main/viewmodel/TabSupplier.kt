/*
 * Each call gives a new tab state flow that starts at the shop product type.
 */
package ir.mimelin.android.ui.main.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import wishlist.ProductType

val tabSupplier: () -> MutableStateFlow<ProductType> = {
    MutableStateFlow(ProductType.SHOP)
}
