package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import model.ApiModel

/**
 * Reply of an insurance document upload: where the file now is.
 */
class FileUploadResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: DocumentUploadData? = null

    class DocumentUploadData : Serializable {
        @SerializedName("url")
        val url: String? = null
    }
}
