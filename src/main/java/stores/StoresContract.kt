package stores

import androidx.paging.PagingData
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import kotlinx.coroutines.flow.StateFlow

/**
 * A store's page and the paged list of stores.
 */
interface StoresContract {
    fun store(): StateFlow<Store>

    fun storeProducts(): StateFlow<PagingData<Product>>

    fun stores(): StateFlow<PagingData<Store>>

    fun refreshStoresList()
}
