package bill

import billmodels.GasBillData
import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Reply of the gas bill inquiry by bill id or customer id.
 */
class GasBillResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: Data? = null

    class Data : Serializable {
        @SerializedName("items")
        val items: List<GasBillData>? = null
    }
}
