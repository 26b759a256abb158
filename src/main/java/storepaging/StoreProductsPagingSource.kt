/*
 * Loads one store's products page by page, using 1-based page numbers as keys and sending the
 * filter's product type and sort with each request. A failed call becomes a paging error. A
 * successful page also fills the shared store state, but only while that state has no id.
 */
package storepaging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.datamanager.DataManager
import app.network.ApiResult
import app.network.safeApiCall
import app.payment.view2.PaymentView
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.ProductsRequest
import ir.mimelin.android.data.model.api.shop.Store
import kotlinx.coroutines.flow.MutableStateFlow
import store.StoreProductsFilter

/**
 * Pages of one store's products from shop/products. The store given with the first product
 * fills [storeState] while it still has no id, so the store page can show its header.
 */
class StoreProductsPagingSource(
    private val dataManager: DataManager,
    private val view: PaymentView?,
    private val storeId: String,
    private val filter: StoreProductsFilter,
    private val storeState: MutableStateFlow<Store>
) : PagingSource<Int, Product>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Product> {
        // A missing key means the first load, which is page 1.
        val page = params.key ?: 1
        val request = ProductsRequest(IdType.Shop, storeId, page, params.loadSize, filter.productType, filter.sort)
        val result = safeApiCall(view = view) { dataManager.getShopProducts(request.getMapData()) }
        if (result !is ApiResult.Success) {
            return LoadResult.Error(IllegalStateException((result as? ApiResult.Error)?.message ?: "products failed"))
        }
        val products = result.value.products.orEmpty()
        if (storeState.value.id == null) {
            // Only the first product's store is used, and an empty page leaves the state
            // unchanged.
            products.firstOrNull()?.store?.let { storeState.emit(it) }
        }
        return LoadResult.Page(
            data = products,
            prevKey = if (page == 1) null else page - 1,
            nextKey = if (products.size < params.loadSize) null else page + 1
        )
    }

    override fun getRefreshKey(state: PagingState<Int, Product>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }
}
