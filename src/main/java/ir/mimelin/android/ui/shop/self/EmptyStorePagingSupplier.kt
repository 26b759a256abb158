/*
 * Each call returns a new MutableStateFlow of Store PagingData that starts empty, so a collector
 * first receives no pages.
 */
package ir.mimelin.android.ui.shop.self

import androidx.paging.PagingData
import ir.mimelin.android.data.model.api.shop.Store
import kotlinx.coroutines.flow.MutableStateFlow

private object EmptyStorePagingSupplier : () -> MutableStateFlow<PagingData<Store>> {
    override fun invoke(): MutableStateFlow<PagingData<Store>> = MutableStateFlow(PagingData.empty<Store>())
}
