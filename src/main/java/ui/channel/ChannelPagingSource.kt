/*
 * Pages channels by integer key. The default key -1 yields one announcements entry built from
 * freshly fetched user info. Keys from 0 upward post a reused page request for channels. Both
 * calls go through safeApiCall with the nullable view.
 */
package ui.channel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ir.mimelin.android.R
import app.datamanager.DataManager
import app.main.ui.MainView
import app.messaging.Channel
import app.messaging.PageRequest
import app.network.ApiResult
import app.network.safeApiCall
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult

class ChannelPagingSource(private val dataManager: DataManager, private val view: MainView?) : PagingSource<Int, Channel>() {

    /**
     * Shared and changed by every channel load; its initial values are overwritten before each
     * post.
     */
    private val request = PageRequest(-1, 5)

    override fun getRefreshKey(state: PagingState<Int, Channel>): Int? {
        // Reloads around the anchor. For example, a nearest page with prevKey 2 gives key 3, and
        // the announcements page (prevKey null, nextKey 0) gives -1.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Channel> {
        val page = params.key ?: -1
        val number = params.loadSize
        if (page == -1) {
            // The first page holds only the announcements entry with its unread badge.
            val userResult = safeApiCall(view = view) {
                dataManager.getUserInfo()
            }
            return if (userResult is ApiResult.Success) {
                // A missing user is passed on as null and leaves the badge count null.
                dataManager.setUser(userResult.data?.user)
                val badgeCount: Int? = userResult.data?.user?.notification?.count
                val data = listOf(
                    Channel(
                        id = null,
                        name = "پیام\u200cهای عمومی اپ نمونه",
                        mobile = "اعلانات",
                        image = R.drawable.notification_icon_no_text,
                        badge = Channel.Badge(
                            count = badgeCount
                        )
                    )
                )
                LoadResult.Page(data, null, 0)
            } else {
                // A failed user fetch still returns nextKey 0, so channel loading goes on without
                // the announcements entry.
                LoadResult.Page(emptyList(), null, 0)
            }
        }
        request.page = page
        request.numberInPage = number
        val result = safeApiCall(view = view) {
            dataManager.postChannels(request)
        }
        return if (result is ApiResult.Success) {
            val data = result.data?.data?.channels ?: emptyList()
            // An empty result ends paging. Otherwise the key advances by loadSize in units of
            // five; for example, page 0 with loadSize 15 gives nextKey 3.
            val nextPage = if (data.isEmpty()) null else params.loadSize / 5 + page
            val prevPage = if (page == -1) null else page - 1
            LoadResult.Page(data, prevPage, nextPage)
        } else {
            LoadResult.Error(Throwable("error"))
        }
    }
}
