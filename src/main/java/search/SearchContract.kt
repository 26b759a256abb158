package search

import android.os.Parcelable
import androidx.paging.PagingData
import kotlinx.coroutines.flow.StateFlow
import app.shop.list.SearchUiEvent

/**
 * The shop search: its query, its paged results and the list's saved scroll position.
 */
interface SearchContract {
    var query: String

    var listState: Parcelable?

    fun searchResults(): StateFlow<PagingData<SearchUiEvent>>

    fun queryFlow(): StateFlow<String>

    fun setQueryFlow(query: String)

    fun setScrollState(parcelable: Parcelable?)
}
