/*
 * Gson maps the JSON keys named in @SerializedName onto these fields. Callers reach the list
 * through data?.elements, and either level may be null.
 */
package elements

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.element.Element
import model.ApiModel
import java.io.Serializable

/**
 * Reply of the elements of one section (banners, sliders).
 */
class ElementsResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: Data? = null

    class Data : Serializable {
        @SerializedName("elements")
        val elements: List<Element>? = null
    }
}
