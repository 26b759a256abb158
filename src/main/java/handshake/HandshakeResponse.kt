package handshake

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply of the handshake the app sends when it starts.
 */
class HandshakeResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false
}
