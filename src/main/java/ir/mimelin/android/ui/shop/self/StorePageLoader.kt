/*
 * Loads shop products for a query and filter and sends each page set, with error items removed,
 * into the products paging state.
 */
package ir.mimelin.android.ui.shop.self

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import catalog.ProductFilter

private suspend fun StorePageLoader(
    model: ShopViewModel,
    query: String,
    filter: ProductFilter,
) {
    // collectLatest abandons work on an older PagingData once a newer one arrives, and this call
    // suspends for as long as collection runs.
    createShopProductsPagerOf(
        model = model,
        query = query,
        filter = filter,
    ).flow.cachedIn(model.viewModelScope).map { pagingData ->
        pagingData.filter(::SuccessResultFilter)
            .map(::IdentityMapper)
    }.collectLatest(productsPagingStateOf(model)::emit)
}
