package components

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * One page of the learning components of a section (the income guide).
 */
data class ComponentsResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("data") val data: Data? = null
) : ApiModel() {

    data class Data(
        @SerializedName("items") val items: List<Item>? = null
    ) : Serializable

    /**
     * One component; id is what marks it as read.
     */
    data class Item(
        @SerializedName("id") val id: String? = null
    ) : Serializable {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("description")
        var description: String? = null

        /** An image shown on the card; a tap opens it full screen. */
        @SerializedName("image")
        var image: String? = null

        /** A video the card's image stands for; a tap plays it. */
        @SerializedName("video")
        var video: String? = null

        @SerializedName("actionUrl")
        var actionUrl: String? = null

        @SerializedName("actionTitle")
        var actionTitle: String? = null

        @SerializedName("moreAction")
        var moreAction: MoreAction? = null
    }

    /**
     * The "more" link of a component: its text and the markup key whose help rows it opens.
     */
    data class MoreAction(
        @SerializedName("title") val title: String? = null,
        @SerializedName("markUpKey") val markUpKey: String? = null
    ) : Serializable
}
