package shopapi

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The shop's settings: the link shared items point at, and the category labels put in shared
 * texts.
 */
data class ShopInfo(
    @SerializedName("shareUrl")
    var shareUrl: String? = null,

    @SerializedName("categories")
    var categories: List<String>? = null
) : Serializable
