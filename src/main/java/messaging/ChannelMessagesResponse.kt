package messaging

import app.messaging.Message
import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * One page of a channel's messages with the keys of the pages before and after it (-1 when
 * there is none).
 */
data class ChannelMessagesResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("data") val data: Data? = null
) : ApiModel() {

    data class Data(
        @SerializedName("messages") val messages: List<Message> = emptyList(),
        @SerializedName("paging") val paging: Paging? = null
    ) : Serializable

    data class Paging(
        @SerializedName("previousKey") val previousKey: Long? = null,
        @SerializedName("nextKey") val nextKey: Long? = null
    ) : Serializable
}
