/*
 * Gson model of the water bill reply. The bills are at data.items, and each may carry its own
 * receipt details.
 */
package bill

import billmodels.WaterBillData
import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Reply of a water bill inquiry.
 */
data class WaterBillResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: Data? = null
) : ApiModel() {
    /**
     * Each parameter has a default, so Gson's no-arg construction leaves a missing items list
     * null.
     */
    data class Data(
        @SerializedName("items")
        var items: List<WaterBillData>? = null
    ) : Serializable
}
