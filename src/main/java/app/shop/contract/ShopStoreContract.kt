/*
 * Store screen state; the products flow itself is nullable, so an implementation may expose none.
 */
package app.shop.contract

import kotlinx.coroutines.flow.StateFlow
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store

interface ShopStoreContract : ShopContract {
    val products: StateFlow<List<Product>>?
    val store: StateFlow<Store?>
}
