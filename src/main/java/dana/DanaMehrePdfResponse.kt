package dana

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import model.ApiModel

/**
 * Reply of the Dana-Mehr insurance policy PDF: where to download it.
 */
class DanaMehrePdfResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: Data? = null

    class Data : Serializable {
        @SerializedName("url")
        val url: String? = null
    }
}
