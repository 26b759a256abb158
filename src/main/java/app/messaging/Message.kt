/*
 * Maps a messaging message to and from JSON through Gson, with @SerializedName binding each
 * property to its key and nested data classes for the structured parts. Every property is nullable
 * and defaults to null, so a key missing from the JSON leaves that property null and readers must
 * null-check each one. On the outer class only info and verified are var, so those two can be
 * swapped after parsing. Info, Attachment and Dimension have all-var properties and can be edited
 * in place.
 */
package app.messaging

import model.ApiModel
import com.google.gson.annotations.SerializedName

/**
 * Data class equality compares every property, nested objects included, so copies that differ only
 * in verified or time are unequal.
 */
data class Message(
    @SerializedName("info") var info: Info? = null,
    @SerializedName("notification") val notification: Notification? = null,
    @SerializedName("inQueue") val inQueue: Boolean? = null,
    @SerializedName("sender") val sender: Sender? = null,
    @SerializedName("signature") val signature: String? = null,
    @SerializedName("verified") var verified: Verified? = null,
    @SerializedName("isEdited") val isEdited: Boolean? = null,
    @SerializedName("evaluated") val evaluated: Boolean? = null,
    @SerializedName("time") val time: Long? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("channelId") val channelId: String? = null,
    @SerializedName("attachment") val attachment: Attachment? = null,
    @SerializedName("isOwnedByUser") val isOwnedByUser: Boolean? = null,
) : ApiModel() {

    /**
     * All four properties are var, so an Info can be edited in place after parsing.
     */
    data class Info(
        @SerializedName("type") var type: String? = null,
        @SerializedName("value") var value: String? = null,
        @SerializedName("placeholder") var placeholder: String? = null,
        @SerializedName("operator") var operator: String? = null
    ) : ApiModel()

    data class Notification(
        @SerializedName("requested") val requested: Boolean? = null,
        @SerializedName("sent") val sent: Boolean? = null
    ) : ApiModel()

    data class Sender(
        @SerializedName("id") val id: String? = null,
        @SerializedName("username") val username: String? = null
    ) : ApiModel()

    data class Verified(
        @SerializedName("editable") val editable: Boolean? = null,
        @SerializedName("status") val status: Boolean? = null,
        @SerializedName("description") val description: String? = null,
    ) : ApiModel()

    data class Attachment(
        @SerializedName("thumbnail") var thumbnail: String? = null,
        @SerializedName("size") var size: Int? = null,
        @SerializedName("link") var link: String? = null,
        @SerializedName("type") var type: String? = null,
        @SerializedName("contentType") var contentType: String? = null,
        @SerializedName("dimension") var dimension: Dimension? = null
    ) : ApiModel() {

        /**
         * Parsed from the object under the attachment's dimension key; width or height stays null
         * when omitted.
         */
        data class Dimension(
            @SerializedName("width") var width: Int? = null,
            @SerializedName("height") var height: Int? = null
        ) : ApiModel()
    }
}
