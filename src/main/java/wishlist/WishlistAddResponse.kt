package wishlist

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply to adding an item to the wishlist.
 */
data class WishlistAddResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel() {

    @SerializedName("data")
    var data: Data? = null

    /** The product's wish-list state after the toggle. */
    data class Data(
        @SerializedName("id")
        var id: String? = null,

        @SerializedName("isFavorite")
        var isFavorite: Boolean = false
    ) : java.io.Serializable
}
