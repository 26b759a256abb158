/*
 * Gson model of the phone bill inquiry reply. The bills sit under data.items, and info carries the
 * server's text.
 */
package bill

import batch.LandLineBillItem
import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Reply of a phone (landline or operator) bill inquiry.
 */
data class PhoneBillResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: Data? = null
) : ApiModel() {
    /**
     * Because every parameter has a default, Kotlin gives this class a no-arg constructor, so a
     * missing items list stays null.
     */
    data class Data(
        @SerializedName("items")
        var items: ArrayList<LandLineBillItem>? = null
    ) : Serializable
}
