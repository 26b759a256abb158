/*
 * Each call returns a new MutableStateFlow of SearchUiEvent PagingData whose starting value is
 * empty PagingData with no pages.
 */
package ir.mimelin.android.ui.shop.self

import androidx.paging.PagingData
import app.shop.list.SearchUiEvent
import kotlinx.coroutines.flow.MutableStateFlow

private object EmptyProductPagingSupplier : () -> MutableStateFlow<PagingData<SearchUiEvent>> {
    override fun invoke(): MutableStateFlow<PagingData<SearchUiEvent>> = MutableStateFlow(PagingData.empty<SearchUiEvent>())
}
