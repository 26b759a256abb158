/*
 * Loads search results page by page for a Paging pager. Each load builds the request map from the
 * fixed query and filter plus the page number and size, then calls the search endpoint through
 * safeApiCall. It turns the reply into rows: the first page starts with header rows, and every
 * page ends with product rows. Failures become LoadResult.Error, which the pager shows as a load
 * error.
 */
package search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.datamanager.DataManager
import app.network.ApiResult
import app.network.safeApiCall
import app.payment.view2.PaymentView
import app.shop.list.CategoriesItem
import app.shop.list.HistoriesItem
import app.shop.list.ProductItem
import app.shop.list.SearchUiEvent
import app.shop.list.StoreItem

/**
 * Pages of shop/search for [query] within the shop kind [filter]. The first page starts with
 * the earlier queries and the matching categories as one row each and one row per store; then one
 * row per product.
 */
class SearchPagingSource(
    private val dataManager: DataManager,
    private val view: PaymentView?,
    private val query: String,
    private val filter: String
) : PagingSource<Int, SearchUiEvent>() {

    /**
     * Set by the first load and reused afterwards. Paging's initial load asks for more than later
     * loads, so without this the page size sent to the server would change between pages and page
     * numbers would no longer line up.
     */
    private var pageSize: Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchUiEvent> {
        // A null key means a first load or a refresh from the top; pages are numbered from 1.
        val page = params.key ?: 1
        val size = pageSize ?: params.loadSize.also { pageSize = it }
        val map = mapOf(
            "query" to query,
            "productType" to filter,
            "page" to page.toString(),
            "pageSize" to size.toString()
        )
        val result = safeApiCall(view = view) { dataManager.searchShop(map) }
        if (result !is ApiResult.Success) {
            // An error reply keeps its own message; any other non-success result gets the fixed
            // text.
            return LoadResult.Error(IllegalStateException((result as? ApiResult.Error)?.message ?: "search failed"))
        }
        val data = result.value.data
        val items = ArrayList<SearchUiEvent>()
        // Header rows are added only to page 1, so they appear once, at the top.
        if (page == 1) {
            data?.histories?.takeIf { it.isNotEmpty() }?.let { items.add(HistoriesItem(it)) }
            data?.categories?.takeIf { it.isNotEmpty() }?.let { items.add(CategoriesItem(it)) }
            data?.stores?.forEach { items.add(StoreItem(listOf(it))) }
        }
        // Only products count toward the end of the list. With size 20, a page of 12 products
        // gives a null nextKey. A page of exactly 20 asks for page + 1, which may come back empty.
        val products = data?.products.orEmpty()
        products.forEach { items.add(ProductItem(it)) }
        return LoadResult.Page(
            data = items,
            prevKey = if (page == 1) null else page - 1,
            nextKey = if (products.size < size) null else page + 1
        )
    }

    /**
     * Returns the number of the page nearest the anchor (its prevKey + 1). For page 1 the prevKey
     * is null, so the result is null and the refresh starts again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, SearchUiEvent>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }
}
