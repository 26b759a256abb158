/*
 * Keeps the selected product type in one shared state flow, starting as SHOP, which callers read
 * directly or replace through updateShopType.
 */
package shop

import kotlinx.coroutines.flow.MutableStateFlow
import wishlist.ProductType

object ShopTypeState {
    private val shopTypeLazy = lazy { MutableStateFlow(ProductType.SHOP) }

    fun getShopTypeFlow() : MutableStateFlow<ProductType> = shopTypeLazy.value
    fun getShopType() : ProductType = getShopTypeFlow().value
    suspend fun updateShopType(type : ProductType) {
        getShopTypeFlow().emit(type)
    }
}
