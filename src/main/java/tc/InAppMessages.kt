package tc

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Reply of the general in-app messaging endpoint. The messages are kept in the preferences with
 * the user's display choices (show later, never show again, last shown time).
 */
class InAppMessages : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val inAppMessages: InAppMessage? = null

    class InAppMessage : Serializable {
        @SerializedName("messages")
        var messages: List<Message>? = null
    }

    class Message : Serializable {
        @SerializedName("id")
        private val id: String? = null

        /** Display state kept on the device, not sent by the server. */
        var shownLater: Boolean = false
        var doNotShowAgain: Boolean = false
        var lastShowTime: Long = 0

        fun getId(): String? = id
    }
}
