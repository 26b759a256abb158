/*
 * Each call makes a new state flow that starts with empty paging data of component items, so no
 * two holders share one flow.
 */
package ir.mimelin.android.ui.main.viewmodel

import androidx.paging.PagingData
import components.ComponentsResponse
import kotlinx.coroutines.flow.MutableStateFlow

val emptyPagingSupplier: () -> MutableStateFlow<PagingData<ComponentsResponse.Item>> = {
    MutableStateFlow(PagingData.empty())
}
