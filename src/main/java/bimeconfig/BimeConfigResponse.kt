package bimeconfig

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import model.ApiModel

/**
 * Reply of the insurance configs for one insurance type.
 */
class BimeConfigResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: CarBodyConfigData? = null

    /**
     * The options the car body insurance form offers.
     */
    class CarBodyConfigData : Serializable
}
