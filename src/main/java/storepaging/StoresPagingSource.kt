/*
 * Loads the shop's stores page by page with 1-based page numbers. Besides returning each page to
 * the paging library, it also pushes the page into the list adapter.
 */
package storepaging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.datamanager.DataManager
import app.network.ApiResult
import app.network.safeApiCall
import app.payment.view2.PaymentView
import ir.mimelin.android.data.model.api.shop.Store
import storelist.StoreListAdapter

/**
 * Pages of the shop's stores from shop/stores; each loaded page is also added to [adapter].
 */
class StoresPagingSource(
    private val dataManager: DataManager,
    private val view: PaymentView?,
    private val adapter: StoreListAdapter
) : PagingSource<Int, Store>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Store> {
        // A refresh ignores any key and starts again at page 1, so the adapter is rebuilt from its
        // first row.
        val page = if (params is LoadParams.Refresh) 1 else params.key ?: 1
        val result = safeApiCall(view = view) { dataManager.getShopStores(page, params.loadSize) }
        if (result !is ApiResult.Success) {
            return LoadResult.Error(IllegalStateException((result as? ApiResult.Error)?.message ?: "stores failed"))
        }
        val stores = result.value.stores.orEmpty()
        // Loading page 1 empties the adapter first, so a refresh does not append to the old rows.
        if (page == 1) adapter.clear()
        adapter.addStores(stores)
        return LoadResult.Page(
            data = stores,
            prevKey = if (page == 1) null else page - 1,
            nextKey = if (stores.size < params.loadSize) null else page + 1
        )
    }

    override fun getRefreshKey(state: PagingState<Int, Store>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }
}
