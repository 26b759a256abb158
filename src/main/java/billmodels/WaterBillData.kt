package billmodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One water bill of an inquiry.
 */
data class WaterBillData(
    @SerializedName("title")
    var title: String = "",

    @SerializedName("subtitle")
    var subtitle: String = "",

    @SerializedName("billId")
    var billId: String = "",

    @SerializedName("paymentId")
    var paymentId: String = "",

    @SerializedName("amount")
    var amount: Long = 0,

    @SerializedName("deadline")
    var deadline: String = ""
) : Serializable
