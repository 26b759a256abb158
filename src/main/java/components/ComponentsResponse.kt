package components

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * One page of the learning components of a section (the income guide).
 */
data class ComponentsResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("data") val data: Data? = null
) : ApiModel() {

    data class Data(
        @SerializedName("items") val items: List<Item>? = null
    ) : Serializable

    /**
     * One component; id is what marks it as read.
     */
    data class Item(
        @SerializedName("id") val id: String? = null
    ) : Serializable
}
