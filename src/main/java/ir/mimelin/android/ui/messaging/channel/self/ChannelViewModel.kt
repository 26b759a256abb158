/*
 * Drives a channel owner's message screen: it pages the channel's messages, uploads a file, posts
 * a message's text, fetches a single page of messages and deletes a message. Each request runs in
 * viewModelScope through safeApiCall with the stored view, and its result lands in a StateFlow
 * that the UI reads through the getters. Upload and send failures are reported as text through
 * messageChannel instead. setView must be called before paging or any request, because every one
 * of them reads mView.
 */
package ir.mimelin.android.ui.messaging.channel.self

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.datamanager.DataManager
import app.messaging.Channel
import messaging.ChannelMessagesResponse
import app.messaging.DeleteChannelMessageResponse
import app.messaging.Message
import app.messaging.PostMessageResponse
import app.messaging.PostMessageTitleAndDesRequest
import app.messaging.UploadChannelFileResponse
import app.messaging.channel.ChannelMessagesPagingSource
import app.messaging.channel.ChannelMessagesParams
import app.network.ApiResult
import app.network.safeApiCall
import app.payment.view2.PaymentView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class ChannelViewModel(private val dataManager: DataManager) : ViewModel() {

    /**
     * Created with the default capacity, which is rendezvous, so each send suspends its coroutine
     * until a collector receives the text.
     */
    private val messageChannel = kotlinx.coroutines.channels.Channel<String>()
    /**
     * Null means no pager has been built yet; startPaging relies on this as its guard.
     */
    private val pagingState: MutableStateFlow<Flow<PagingData<Message>>?> = MutableStateFlow(null)
    private val uploadState: MutableStateFlow<UploadChannelFileResponse?> = MutableStateFlow(null)
    private val sendState: MutableStateFlow<PostMessageResponse?> = MutableStateFlow(null)
    private val messagesState: MutableStateFlow<ChannelMessagesResponse?> = MutableStateFlow(null)
    private val deleteState: MutableStateFlow<DeleteChannelMessageResponse?> = MutableStateFlow(null)
    /**
     * Precondition: this must be set through setView before use, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mView: PaymentView


    /**
     * StateFlow skips values equal to the current one, so resetting to null lets a later response
     * that equals the old one still reach observers.
     */
    fun resetPostMessageData() {
        viewModelScope.launch {
            messagesState.emit(null)
            sendState.emit(null)
        }
    }

    fun setView(view: PaymentView) {
        this.mView = view
    }

    fun startPaging(channel: Channel) {
        // Repeated calls keep the existing flow, so only refreshChannelMessages, which clears the
        // state first, can build a new Pager.
        if (pagingState.value != null) return
        // cachedIn keeps loaded pages in viewModelScope and shares them among collectors.
        val flow = createPager(channel).cachedIn(viewModelScope)
        pagingState.value = flow
    }

    private fun createPager(channel: Channel): Flow<PagingData<Message>> {
        // With a limit set, the first load is one page of 5 messages, the same as pageSize.
        val initLoadSize = 5
        // Without a message limit the whole channel is loaded at once
        val pagingConfig = PagingConfig(
            pageSize = 5,
            initialLoadSize = if (channel.messageLimit != null) initLoadSize else 10000,
            enablePlaceholders = false
        )

        // The factory runs again on every invalidation, each time building a fresh source with the
        // current mView and the same channel.
        return Pager(
            pagingConfig,
            pagingSourceFactory = { ChannelMessagesPagingSource(dataManager, mView, channel) }
        ).flow
    }

    fun getDeleteState(): MutableStateFlow<DeleteChannelMessageResponse?> {
        return deleteState
    }

    fun getMessageChannel(): kotlinx.coroutines.channels.Channel<String> {
        return messageChannel
    }

    fun getUploadState(): MutableStateFlow<UploadChannelFileResponse?> {
        return uploadState
    }

    fun uploadUserSelectedFile(file: File, type: String?, channelId: String) {
        // The type picks the filename suffix. For example, "jpg" gives ".jpg" and "mp4" gives
        // ".mp4", while null or any other value, such as "gif", gives ".png".
        val extension: String = when (type) {
            "jpg" -> ".jpg"
            "mp4" -> ".mp4"
            else -> ".png"

        }
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        val fbody = RequestBody.create("multipart/form-file".toMediaTypeOrNull(), file)
        // The suffix alone is sent as the part's filename, so the server receives a filename such
        // as ".mp4".
        builder.addFormDataPart("file", extension, fbody)
        builder.addFormDataPart("channelId", channelId)
        builder.addFormDataPart("isForOwner", "true")
        // The body is built on the caller's thread, and only the network call runs in the
        // coroutine.
        viewModelScope.launch {
            val apiCall = safeApiCall(view = mView) { dataManager.uploadChannelsFile(builder.build()) }
            // Success publishes the response to uploadState. Error, HttpError and NetworkError all
            // send the same text to messageChannel. Empty leaves every state unchanged.
            when (apiCall) {
                is ApiResult.Success -> {
                    uploadState.value = apiCall.data
                }

                is ApiResult.Error -> {
                    messageChannel.send("متاسفانه فایل بارگذاری نشد، لطفا مجدد تلاش فرمایید")

                }

                is ApiResult.HttpError -> {
                    messageChannel.send("متاسفانه فایل بارگذاری نشد، لطفا مجدد تلاش فرمایید")

                }

                is ApiResult.NetworkError -> {
                    messageChannel.send("متاسفانه فایل بارگذاری نشد، لطفا مجدد تلاش فرمایید")

                }

                ApiResult.Empty -> {}

            }
        }
    }

    fun getSendState(): MutableStateFlow<PostMessageResponse?> {
        return sendState
    }

    fun sendMessageDescription(messageRequest: PostMessageTitleAndDesRequest) {
        viewModelScope.launch {
            // The request object is forwarded as given, and the results are handled the same way
            // as an upload, with success going to sendState.
            val apiCall = safeApiCall(view = mView) {
                dataManager.putChannelMessage(
                    messageRequest
                )
            }
            when (apiCall) {
                is ApiResult.Success -> {
                    sendState.value = apiCall.data
                }

                is ApiResult.Error -> {
                    messageChannel.send("متاسفانه پیام با موفقیت ارسال نشد، لطفا مجدد تلاش فرمایید")

                }

                is ApiResult.HttpError -> {
                    messageChannel.send("متاسفانه پیام با موفقیت ارسال نشد، لطفا مجدد تلاش فرمایید")

                }

                is ApiResult.NetworkError -> {
                    messageChannel.send("متاسفانه پیام با موفقیت ارسال نشد، لطفا مجدد تلاش فرمایید")

                }

                ApiResult.Empty -> {}
            }

        }
    }

    /**
     * Setting null first lets startPaging pass its guard and store a new cached flow, so observers
     * see null and then the new flow.
     */
    fun refreshChannelMessages(channel: Channel) {
        viewModelScope.launch {
            pagingState.value = null
            startPaging(channel)
        }
    }

    fun getPagingState(): MutableStateFlow<Flow<PagingData<Message>>?> {
        return pagingState
    }

    /**
     * This fetches one page directly, outside the pager, with the page number passed apart from
     * the request's other fields.
     */
    fun getChannelMessages(request: ChannelMessagesParams, page: Int) {
        viewModelScope.launch {
            val apiCall = safeApiCall(view = mView) {
                dataManager.getChannelMessages(
                    request.channelId,
                    isForOwner = request.isForOwner,
                    page = page,
                    numberInPage = request.numberInPage
                )
            }
            // Every outcome other than Success writes null, so observers see the same value for a
            // failure and for an empty result.
            when (apiCall) {
                is ApiResult.Success -> {
                    messagesState.value = apiCall.data
                }

                is ApiResult.Error -> {
                    messagesState.value = null
                }

                is ApiResult.HttpError -> {
                    messagesState.value = null
                }

                is ApiResult.NetworkError -> {
                    messagesState.value = null
                }

                ApiResult.Empty -> {
                    messagesState.value = null
                }
            }
        }
    }

    fun getMessagesState(): MutableStateFlow<ChannelMessagesResponse?> {
        return messagesState
    }

    fun deleteChannelMessage(messageId: String) {
        // This runs at once, before the launched request starts, and every result branch below
        // calls onRetry afterwards.
        mView.onRequestStarted()
        viewModelScope.launch {
            val apiCall = safeApiCall(view = mView) {
                dataManager.deleteChannelMessage(
                    messageId,
                    true
                )
            }
            // Only Success writes deleteState; every other outcome writes null to messagesState
            // and leaves deleteState as it was.
            when (apiCall) {
                is ApiResult.Success -> {
                    mView.onRetry()
                    deleteState.value = apiCall.data
                }

                is ApiResult.Error -> {
                    mView.onRetry()
                    messagesState.value = null
                }

                is ApiResult.HttpError -> {
                    mView.onRetry()
                    messagesState.value = null
                }

                is ApiResult.NetworkError -> {
                    mView.onRetry()
                    messagesState.value = null
                }

                ApiResult.Empty -> {
                    mView.onRetry()
                    messagesState.value = null
                }
            }
        }
    }
}
