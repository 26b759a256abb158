package ir.mimelin.android.ui.shop.self

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.datamanager.DataManager
import catalog.ProductFilter
import kotlinx.coroutines.flow.MutableStateFlow
import resource.Resource
import resource.ResourceState
import shop.ShopTypeState

/**
 * Pages of the shop's products that match [query] (shop/search), each as a loaded [Resource];
 * a page that fails to load becomes one item in the Error state.
 */
internal class ShopProductsPagingSource(
    private val dataManager: DataManager,
    private val query: String
) : PagingSource<Int, Resource>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Resource> {
        val page = params.key ?: 1
        val map = mapOf(
            "query" to query,
            "productType" to ShopTypeState.getShopType().type,
            "page" to page.toString(),
            "pageSize" to params.loadSize.toString()
        )
        val products = try {
            dataManager.searchShop(map).data?.products.orEmpty()
        } catch (e: Exception) {
            return LoadResult.Page(listOf(Resource(ResourceState.Error(e.message))), null, null)
        }
        return LoadResult.Page(
            data = products.map { Resource(ResourceState.Success, it) },
            prevKey = if (page == 1) null else page - 1,
            nextKey = if (products.size < params.loadSize) null else page + 1
        )
    }

    override fun getRefreshKey(state: PagingState<Int, Resource>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }
}

/** The pager of [ShopProductsPagingSource] for [query]; [filter] is the list's filter. */
internal fun createShopProductsPagerOf(model: ShopViewModel, query: String, filter: ProductFilter): Pager<Int, Resource> =
    Pager(PagingConfig(pageSize = 10, enablePlaceholders = false, initialLoadSize = 10)) {
        ShopProductsPagingSource(model.dataManager, query)
    }

/** Where the products of [createShopProductsPagerOf] are published. */
internal fun productsPagingStateOf(model: ShopViewModel): MutableStateFlow<PagingData<Resource>> =
    model.productsPagingState
