package wishlist

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply carrying the shop's sort options.
 */
data class SortConfigResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel() {

    /** The keys a product list can be sorted by. */
    @SerializedName("data")
    var sortKeys: List<SortKey>? = null

    data class SortKey(
        @SerializedName("key")
        var key: String? = null,

        @SerializedName("title")
        var title: String? = null
    ) : java.io.Serializable
}
