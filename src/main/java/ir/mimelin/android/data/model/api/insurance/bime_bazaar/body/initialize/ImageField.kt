package ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize

import android.net.Uri
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A document picture an insurance order asks for: its [field] name, the [label] shown, whether
 * it is [required]; [url] is set once the picture is uploaded, [uri] is the local picture.
 */
class ImageField(
    @SerializedName("field") val field: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("required") val required: Boolean = false,
    @SerializedName("url") var url: String? = null
) : Serializable {
    @Transient
    var uri: Uri? = null
}
