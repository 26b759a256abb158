package billinfo

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Reply of the bill inquiry by bill id and payment id.
 */
class BillInfoModels : ApiModel() {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("data")
    var data: Data? = null

    class Data : Serializable {
        @SerializedName("billInfo")
        var billInfo: BillInfo? = null
    }

    /**
     * A utility bill: who it belongs to, its service type and its amount in toman and rial.
     */
    class BillInfo : Serializable {
        @SerializedName("billPayId")
        var billPayId: String? = null

        @SerializedName("service")
        var service: Int? = null

        @SerializedName("firstName")
        var firstName: String? = null

        @SerializedName("lastName")
        var lastName: String? = null

        @SerializedName("mobile")
        var mobile: String? = null

        @SerializedName("amount")
        var amount: String? = null

        @SerializedName("amountToman")
        var amountToman: String? = null

        @SerializedName("amountRial")
        var amountRial: String? = null
    }
}
