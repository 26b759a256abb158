package tagpaging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.datamanager.DataManager
import app.network.ApiResult
import app.network.safeApiCall
import app.payment.view2.PaymentView
import ir.mimelin.android.data.model.api.shop.IdType
import tag.TagProduct

/**
 * Pages of the items carrying [tag] from shop/basedOnTag: shops when [idType] is Shop, else
 * products sorted by [key]. [categoryId], when not blank, narrows the list to one category and
 * [categoryItemId] is the shop kind (productType). [queryHashCode] names the query the pages
 * belong to.
 */
class TagProductsPagingSource(
    private val dataManager: DataManager,
    private val view: PaymentView?,
    private val key: String,
    private val categoryItemId: String,
    private val categoryId: String,
    private val tag: String,
    private val idType: IdType,
    private val queryHashCode: String
) : PagingSource<Int, TagProduct>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TagProduct> {
        // The key is the number of items before this load (the first load is larger than the next ones).
        val offset = params.key ?: 0
        val size = (params.loadSize downTo 1).first { offset % it == 0 }
        val page = offset / size + 1
        val productType = categoryItemId.ifBlank { "shop" }
        val result = safeApiCall(view = view) {
            if (idType == IdType.Shop) {
                val response = if (categoryId.isBlank()) {
                    dataManager.getShopBasedOnTag(tag, page, size, productType)
                } else {
                    dataManager.getShopBasedOnTagWithCategory(tag, page, size, categoryId, productType)
                }
                TagPage(response.stores.orEmpty().map { TagProduct(store = it) })
            } else {
                val response = if (categoryId.isBlank()) {
                    dataManager.getProductsByTag(tag, page, size, productType, key)
                } else {
                    dataManager.getProductsByTagAndCategory(tag, page, size, categoryId, productType, key)
                }
                TagPage(response.products.orEmpty().map { TagProduct(product = it) })
            }
        }
        if (result !is ApiResult.Success) {
            return LoadResult.Error(IllegalStateException((result as? ApiResult.Error)?.message ?: queryHashCode))
        }
        val items = result.value.items
        return LoadResult.Page(
            data = items,
            prevKey = if (offset == 0) null else (offset - size).coerceAtLeast(0),
            nextKey = if (items.size < size) null else offset + items.size
        )
    }

    override fun getRefreshKey(state: PagingState<Int, TagProduct>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(state.config.pageSize) }

    private class TagPage(val items: List<TagProduct>) : model.ApiModel()
}
