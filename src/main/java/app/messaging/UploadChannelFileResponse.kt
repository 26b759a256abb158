/*
 * Gson reads the server's reply to a channel file upload into this class. Callers get the nested
 * Data through getData() and read its type and url; the size and the top-level success and info
 * values have no accessor.
 */
package app.messaging

import model.ApiModel
import com.google.gson.annotations.SerializedName

data class UploadChannelFileResponse(
    @SerializedName("data")
    private val data: Data? = null,
    @SerializedName("success")
    private val success: Boolean? = null,
    @SerializedName("info")
    private val info: String? = null
) : ApiModel() {

    fun getData(): Data? {
        return data
    }

    /**
     * The file size is read as a Double, so a size with a fractional part is kept as it is.
     */
    data class Data(
        @SerializedName("size")
        private val size: Double? = null,
        @SerializedName("type")
        private val type: String? = null,
        @SerializedName("url")
        private val url: String? = null
    ) {

        fun getType(): String? {
            return type
        }

        fun getUrl(): String? {
            return url
        }
    }
}
