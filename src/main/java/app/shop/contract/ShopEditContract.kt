package app.shop.contract

import catalog.ProductFilter
import catalog.StoreSettings
import gn.i0_2

/**
 * Edit screen contract; save() is the only action it declares.
 */
interface ShopEditContract : ShopContract {
    val productTypes: i0_2<List<ProductFilter.ProductType>>
    val storeSettings: i0_2<StoreSettings.Data?>
    val isSaving: i0_2<Boolean>

    fun save()
}
