/*
 * Gson model of the showcase reply. The success flag and info are constructor fields, and the
 * payload is in data.
 */
package showcase

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply with the shop showcase.
 */
data class ShowcaseResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel() {

    /**
     * data is a body property, not a constructor parameter, so the generated equals, hashCode,
     * toString and copy leave it out.
     */
    @SerializedName("data")
    var data: Data? = null

    /**
     * items holds ListItemData values, not the nested Item type.
     */
    data class Data(
        @SerializedName("items")
        var items: List<listdata.model.items.ListItemData>? = null
    ) : java.io.Serializable {
        /** One row of the shop showcase. */
        data class Item(
            @SerializedName("id")
            var id: String? = null,

            @SerializedName("type")
            var type: String? = null,

            @SerializedName("title")
            var title: String? = null
        ) : java.io.Serializable
    }
}
