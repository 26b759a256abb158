/*
 * Forwards each paging data value it receives into the view model's search results state by
 * emitting it.
 */
package ir.mimelin.android.ui.shop.self

import androidx.paging.PagingData
import app.shop.list.SearchUiEvent

internal class SearchInShopCollector(
    private val model: ShopViewModel
) : suspend (PagingData<SearchUiEvent>) -> Unit {
    override suspend fun invoke(pagingData: PagingData<SearchUiEvent>) {
        model.searchResultsState.emit(pagingData)
    }
}
