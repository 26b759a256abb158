/*
 * Gson model of the electricity inquiry reply. The no-arg constructor keeps success false and data
 * null when the reply leaves them out.
 */
package bill

import billmodels.ElectricityBillData
import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Reply of the electricity bill inquiry by bill id.
 */
class ElectricityBillResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: Data? = null

    class Data : Serializable {
        @SerializedName("items")
        val items: List<ElectricityBillData>? = null
    }
}
