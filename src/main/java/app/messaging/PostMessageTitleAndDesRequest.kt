/*
 * Gson serialises this request body for posting a message with a title and text to a channel. The
 * title and text are set once through the constructor, while the channel, info fields, message id
 * and notification flag can also be changed later through setters. There are no getters, so values
 * leave the object only through serialisation.
 */
package app.messaging

import model.ApiModel
import com.google.gson.annotations.SerializedName

/**
 * The title, text and attachment have no setter, so they can be set only when the object is built;
 * the other five fields can also be set afterwards.
 */
data class PostMessageTitleAndDesRequest(
    @SerializedName("notification")
    private var notification: Boolean? = null,
    @SerializedName("infoValue")
    private var infoValue: String? = null,
    @SerializedName("infoType")
    private var infoType: String? = null,
    @SerializedName("attachment")
    private var attachment: String? = null,
    @SerializedName("messageId")
    private var messageId: String? = null,
    @SerializedName("text")
    private val text: String? = null,
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("channelId")
    private var channelId: String? = null
) : ApiModel() {

    fun setChannelId(channelId: String?) {
        this.channelId = channelId
    }

    fun setInfoType(infoType: String?) {
        this.infoType = infoType
    }

    fun setInfoValue(infoValue: String?) {
        this.infoValue = infoValue
    }

    fun setMessageId(messageId: String?) {
        this.messageId = messageId
    }

    /**
     * Takes a nullable Boolean, so a caller can leave the flag unset as well as pass true or
     * false.
     */
    fun setNotification(notification: Boolean?) {
        this.notification = notification
    }
}
