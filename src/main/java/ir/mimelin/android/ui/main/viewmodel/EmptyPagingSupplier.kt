package ir.mimelin.android.ui.main.viewmodel

import androidx.paging.PagingData
import ic.FeedData
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Starts with empty paging data instead of null, which keeps the flow type non-null.
 */
val emptyPagingSupplier: () -> MutableStateFlow<PagingData<FeedData.Item>> = {
    MutableStateFlow(PagingData.empty())
}
