/*
 * Value list screen state: value names, an optional title, and a paging stream of items for a
 * paged list.
 */
package app.shop.contract

import androidx.paging.PagingData
import kotlinx.coroutines.flow.StateFlow
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import paging.PagedItem

interface ValueListContract : ShopContract {
    val valueNames: StateFlow<List<ValueName>>
    val title: StateFlow<String?>
    val pagedItems: StateFlow<PagingData<PagedItem>>
}
