package learn

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.datamanager.DataManager
import app.network.ApiResult
import app.network.safeApiCall
import components.ComponentsResponse
import app.payment.view2.PaymentView

/**
 * Pages the components of one section (the learn-to-earn guide), from page 0, each load asking
 * for its load size. An empty page ends the list; a failed call ends it with an error.
 */
class IncomeGuidePagingSource(
    private val dataManager: DataManager,
    private val view: PaymentView?,
    private val section: String
) : PagingSource<Int, ComponentsResponse.Item>() {

    override fun getRefreshKey(state: PagingState<Int, ComponentsResponse.Item>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ComponentsResponse.Item> {
        val page = params.key ?: 0
        val result = safeApiCall(view = view) {
            dataManager.getComponents(section, page, params.loadSize)
        }
        return if (result is ApiResult.Success) {
            val items = result.data?.data?.items ?: emptyList()
            LoadResult.Page(items, if (page == 0) null else page - 1, if (items.isEmpty()) null else page + 1)
        } else {
            LoadResult.Error(Throwable("error"))
        }
    }
}
