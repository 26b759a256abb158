/*
 * Shop edit screen state: product types, nullable store settings, a saving flag, and save() to
 * submit.
 */
package app.shop.contract

import catalog.ProductFilter
import catalog.StoreSettings
import kotlinx.coroutines.flow.StateFlow

interface ShopEditContract : ShopContract {
    val productTypes: StateFlow<List<ProductFilter.ProductType>>
    val storeSettings: StateFlow<StoreSettings.Data?>
    val isSaving: StateFlow<Boolean>

    fun save()
}
