package ir.mimelin.android.data.model.api.element

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One banner or slider element: its texts, image and the action a tap on it starts. The action's
 * type names the screen and its params carry the ids that screen needs.
 */
data class Element(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("buttonText") val buttonText: String? = null,
    @SerializedName("image") val image: Image? = null,
    @SerializedName("action") val action: Action? = null
) : Serializable {

    data class Image(
        @SerializedName("url") val url: String? = null
    ) : Serializable

    data class Action(
        @SerializedName("type") val type: String? = null,
        @SerializedName("params") val params: List<Param>? = null
    ) : Serializable

    data class Param(
        @SerializedName("key") val key: String? = null,
        @SerializedName("value") val value: String? = null
    ) : Serializable

    /** Key of the help texts (markups) a tap on the element opens; empty or null for none. */
    @SerializedName("markupId") val markupId: String? = null
}
