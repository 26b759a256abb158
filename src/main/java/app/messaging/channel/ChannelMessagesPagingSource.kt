/*
 * Loads a channel's messages page by page for the Paging library, keyed by a Long time value. Each
 * load takes its start time from the key or the channel default and picks a direction from the
 * call count and the previous start time. It then fetches either the channel by cursor or, with no
 * cursor, the user's messages mapped into the same response. requestCount and lastFromTime carry
 * state across load calls.
 */
package app.messaging.channel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.analytics.Logger
import app.datamanager.DataManager
import app.messaging.Channel
import app.messaging.Message
import messaging.ChannelMessagesResponse
import app.network.ApiResult
import app.network.safeApiCall
import app.payment.view2.PaymentView

class ChannelMessagesPagingSource(
    private val dataManager: DataManager,
    private val view: PaymentView,
    private val channel: Channel
) : PagingSource<Long, Message>() {

    /**
     * Counts load calls, not counting a failed first call. The first call is handled specially for direction and next key.
     */
    var requestCount = 0

    /**
     * Start time of the previous load, compared with the next one to choose the direction.
     */
    var lastFromTime : Long? = null


    /**
     * Uses the closest page's previous key plus one, else its next key minus one; e.g. prevKey 100
     * gives 101.
     */
    override fun getRefreshKey(state: PagingState<Long, Message>): Long? {
        return state.anchorPosition?.let {
           state.closestPageToPosition(it)?.prevKey?.plus(1) ?:
               state.closestPageToPosition(it)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, Message> {

        requestCount++

        val cursor = channel.cursor ?: ""

        val fromTime = params.key ?: channel.defaultTime

        // The first call reverses only when the channel has zero unread messages. Later calls
        // reverse when the previous start time is at or after this one, e.g. 500 then 400 gives
        // true, and no previous time gives false.
        val reverse = if (requestCount == 1){
            channel.unreadInfo?.unreadCount == 0
        }else lastFromTime?.let { it >= fromTime } ?: false

        Logger.log("requestCount: $requestCount -> preFromTime: $lastFromTime")
        Logger.log("requestCount: $requestCount -> fromTime: $fromTime")
        Logger.log("requestCount: $requestCount -> reverse: $reverse")
        Logger.log("requestCount: $requestCount -> unreadNumber: ${channel.unreadInfo?.unreadCount}")

        lastFromTime = fromTime

        val result = safeApiCall(view = view) {

            // considerFromTime holds only on the first call; each request asks for five messages.
            if (channel.cursor != null)
                dataManager.getChannel(
                    identifier = cursor,
                    fromTime = fromTime,
                    considerFromTime = requestCount == 1,
                    count = 5,
                    reverse = reverse
                )
            else {
                // Without a cursor, the user's messages are mapped with each one marked editable;
                // a null result gives success false and no messages.
                val result = dataManager.getUserMessages()
                ChannelMessagesResponse(
                    success = result?.isSuccess ?: false,
                    data = ChannelMessagesResponse.Data(
                        messages = result?.data?.items?.map { message ->
                            Message(
                                verified = Message.Verified(editable = true),
                                attachment = Message.Attachment(
                                    link = message.media?.link,
                                    size = message.media?.size,
                                    type = message.media?.type
                                ),
                                title = message.title,
                                body = message.body,
                                time = message.time,
                                info = Message.Info(
                                    type = message.verification?.type,
                                    value = message.verification?.value,
                                    placeholder = message.verification?.placeholder,
                                    operator = message.verification?.operator
                                )
                            )
                        }?.toList() ?: emptyList()
                    )
                )
            }

        }

        return when (result) {
            is ApiResult.Success -> {

                var nextKey : Long? = null
                var preKey : Long? = null

                val items : List<Message> = result.data?.data?.messages ?: emptyList()
                val helper = result.data?.data?.paging
                preKey = helper?.previousKey
                // A first load with zero unread messages forces -1, which the next lines turn into
                // null, so no later page follows.
                nextKey = if (requestCount == 1 && channel.unreadInfo?.unreadCount == 0) -1 else helper?.nextKey

                if (nextKey == -1L)	nextKey = null
                if (preKey == -1L) preKey = null

                Logger.log("requestCount: $requestCount -> helper: $helper")
                Logger.log("requestCount: $requestCount -> preKey: $preKey")
                Logger.log("requestCount: $requestCount -> nextKey: $nextKey")
                Logger.log("requestCount: $requestCount -> reverse: $reverse")

                // Without a cursor both keys are dropped, so all messages arrive as one page.
                LoadResult.Page(items,
                    if (channel.cursor == null) null else preKey,
                    if (channel.cursor == null) null else nextKey)
            }
            else -> {
                // Resetting after a failed first call lets the retry count as the first call
                // again.
                if (requestCount == 1) requestCount = 0
                LoadResult.Error(Throwable("error"))
            }
        }
    }

}
