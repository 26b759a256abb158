/*
 * Gson reads data.items, where each item may carry its own media and verification objects. Every
 * field is nullable with a null default, so missing keys leave gaps instead of stopping the parse.
 * All nested types implement Serializable.
 */
package phonenumber

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * The messages sent to the user.
 */
data class MessagesResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: Data? = null
) : ApiModel() {
    /**
     * A null items list means the key was missing, which differs from an empty list.
     */
    data class Data(
        @SerializedName("items")
        var items: List<Item>? = null
    ) : Serializable

    /**
     * time is read as a Long. media and verification are null for messages that come without them.
     */
    data class Item(
        @SerializedName("title")
        var title: String? = null,

        @SerializedName("body")
        var body: String? = null,

        @SerializedName("time")
        var time: Long? = null,

        @SerializedName("media")
        var media: Media? = null,

        @SerializedName("verification")
        var verification: Verification? = null
    ) : Serializable

    /**
     * Attached media: a link, a size read as an Int, and a type string.
     */
    data class Media(
        @SerializedName("link")
        var link: String? = null,

        @SerializedName("size")
        var size: Int? = null,

        @SerializedName("type")
        var type: String? = null
    ) : Serializable

    /**
     * All four fields are optional strings read as they arrive.
     */
    data class Verification(
        @SerializedName("type")
        var type: String? = null,

        @SerializedName("value")
        var value: String? = null,

        @SerializedName("placeholder")
        var placeholder: String? = null,

        @SerializedName("operator")
        var operator: String? = null
    ) : Serializable
}
