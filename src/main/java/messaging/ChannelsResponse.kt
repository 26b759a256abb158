/*
 * Gson fills success and data from the reply. If the server leaves out the channel list, it stays
 * null rather than becoming empty, and success stays false when absent.
 */
package messaging

import app.messaging.Channel
import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * One page of the channel list.
 */
data class ChannelsResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("data") val data: Data? = null
) : ApiModel() {

    data class Data(
        @SerializedName("channels") val channels: List<Channel>? = null
    ) : Serializable
}
