/*
 * Gson maps the reply's success flag, info text and data block; data wraps the list of help rows,
 * each with a title and a description. Each nullable field stays null when the server leaves it
 * out.
 */
package markup

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * The help rows stored on the server under one markup key.
 */
data class MarkupResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: Data? = null
) : ApiModel() {
    data class Data(
        @SerializedName("items")
        var items: ArrayList<Markup>? = null
    ) : Serializable

    data class Markup(
        @SerializedName("title")
        var title: String? = null,

        @SerializedName("description")
        var description: String? = null
    ) : Serializable
}
