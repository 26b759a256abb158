/*
 * Emits the given store PagingData into the view model's stores paging state.
 */
package ir.mimelin.android.ui.shop.self

import androidx.paging.PagingData
import ir.mimelin.android.data.model.api.shop.Store

private suspend fun StoresPagingCollector(model: ShopViewModel, data: PagingData<Store>) {
    model.storesPagingState.emit(data)
}
