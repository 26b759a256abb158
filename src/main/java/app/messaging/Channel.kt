package app.messaging

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One channel in the channel list: who sends it, its picture, the unread badge, and where paging
 * of its messages starts (cursor, defaultTime). A channel without a cursor is the user's own
 * message box. image is a URL from the server, or a drawable id for the built-in entry.
 */
data class Channel(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("mobile") val mobile: String? = null,
    @SerializedName("image") val image: Any? = null,
    @SerializedName("badge") val badge: Badge? = null,
    @SerializedName("cursor") val cursor: String? = null,
    @SerializedName("defaultTime") val defaultTime: Long = 0,
    @SerializedName("messageLimit") val messageLimit: Int? = null,
    @SerializedName("unreadInfo") val unreadInfo: UnreadInfo? = null
) : Serializable {

    data class Badge(
        @SerializedName("count") val count: Int? = null
    ) : Serializable

    data class UnreadInfo(
        @SerializedName("unreadCount") val unreadCount: Int? = null
    ) : Serializable

    /**
     * True when the signed-in user owns the channel and may post to it.
     */
    @SerializedName("isOwned")
    var isOwned: Boolean? = null
}
