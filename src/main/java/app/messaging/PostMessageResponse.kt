/*
 * Gson reads the server's reply to posting a message into this class tree, with one nested class
 * for each nested JSON object. Every property is a private nullable val that defaults to null, so
 * a key missing from the JSON stays null. Outside code can read only the top-level success flag;
 * the message record under "data" is held but has no accessor here.
 */
package app.messaging

import model.ApiModel
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * which Gson can use before it fills the private fields by reflection.
 */
data class PostMessageResponse(
    @SerializedName("data")
    private val data: Data? = null,
    @SerializedName("success")
    private val success: Boolean? = null,
    @SerializedName("info")
    private val info: String? = null
) : ApiModel() {

    /**
     * Returns null, not false, when "success" is absent or JSON null, so callers must decide how
     * to treat that third case.
     */
    fun getSuccess(): Boolean? {
        return success
    }

    /**
     * The posted message as the server returns it: the "edit", "verified", "notification",
     * "attachment", "sender" and "info" keys map onto the sibling classes below. The "createdAt"
     * and "updatedAt" timestamps stay raw strings, while "time" is read as a Long.
     */
    data class Data(
        @SerializedName("inQueue")
        private val inQueue: Boolean? = null,
        @SerializedName("edit")
        private val edit: Edit? = null,
        @SerializedName("signature")
        private val signature: String? = null,
        @SerializedName("verified")
        private val verified: Verified? = null,
        @SerializedName("title")
        private val title: String? = null,
        @SerializedName("body")
        private val body: String? = null,
        @SerializedName("notification")
        private val notification: Notification? = null,
        @SerializedName("createdAt")
        private val createdAt: String? = null,
        @SerializedName("attachment")
        private val attachment: Attachment? = null,
        @SerializedName("isDeleted")
        private val isDeleted: Boolean? = null,
        @SerializedName("sender")
        private val sender: Sender? = null,
        @SerializedName("evaluated")
        private val evaluated: Boolean? = null,
        @SerializedName("time")
        private val time: Long? = null,
        @SerializedName("id")
        private val id: String? = null,
        @SerializedName("channelId")
        private val channelId: String? = null,
        @SerializedName("info")
        private val info: Info? = null,
        @SerializedName("updatedAt")
        private val updatedAt: String? = null
    )

    data class Info(
        @SerializedName("type")
        private val type: String? = null,
        @SerializedName("value")
        private val value: String? = null
    )

    /**
     * Here "size" is an Int, while the upload response reads its "size" as a Double, so one JSON
     * number maps to different Kotlin types in the two responses.
     */
    data class Attachment(
        @SerializedName("thumbnail")
        private val thumbnail: String? = null,
        @SerializedName("size")
        private val size: Int? = null,
        @SerializedName("link")
        private val link: String? = null,
        @SerializedName("type")
        private val type: String? = null,
        @SerializedName("dimension")
        private val dimension: Dimension? = null,
        @SerializedName("contentType")
        private val contentType: String? = null
    )

    /**
     * Holds the pixel size of the attachment; either value is null when the server leaves it out.
     */
    data class Dimension(
        @SerializedName("width")
        private val width: Int? = null,
        @SerializedName("height")
        private val height: Int? = null
    )

    data class Edit(
        @SerializedName("isEdited")
        private val isEdited: Boolean? = null
    )

    /**
     * Keeps "requested" and "sent" as separate flags, so each may be true, false or null
     * independently of the other.
     */
    data class Notification(
        @SerializedName("requested")
        private val requested: Boolean? = null,
        @SerializedName("sent")
        private val sent: Boolean? = null
    )

    data class Sender(
        @SerializedName("id")
        private val id: String? = null,
        @SerializedName("username")
        private val username: String? = null
    )

    data class Verified(
        @SerializedName("editable")
        private val editable: Boolean? = null,
        @SerializedName("status")
        private val status: Boolean? = null
    )
}
