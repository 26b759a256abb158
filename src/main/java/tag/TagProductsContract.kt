package tag

import androidx.paging.PagingData
import kotlinx.coroutines.flow.StateFlow
import wishlist.SortConfigResponse

/**
 * The paged items of a tag and the sort keys a list can be ordered by.
 */
interface TagProductsContract {
    fun tagProducts(): StateFlow<PagingData<TagProduct>>

    fun sortKeys(): StateFlow<List<SortConfigResponse.SortKey>?>
}
