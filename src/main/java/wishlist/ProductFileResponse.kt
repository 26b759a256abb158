package wishlist

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply to uploading a file for a product.
 */
data class ProductFileResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel() {

    @SerializedName("data")
    var data: Data? = null

    /** The uploaded file; [key] is the special field it was uploaded for, set by the app. */
    data class Data(
        @SerializedName("url")
        var url: String? = null,

        @SerializedName("name")
        var name: String? = null,

        var key: String? = null
    ) : java.io.Serializable
}
