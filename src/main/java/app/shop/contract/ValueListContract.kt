package app.shop.contract

import androidx.paging.PagingData
import gn.i0_2
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import paging.PagedItem

/**
 * Combines a plain value list and a paged list with an optional title.
 */
interface ValueListContract : ShopContract {
    val valueNames: i0_2<List<ValueName>>
    val title: i0_2<String?>
    val pagedItems: i0_2<PagingData<PagedItem>>
}
