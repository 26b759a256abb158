package billmodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One electricity bill from the inquiry: the owner, the bill id, the payment code and the amount
 * in rial.
 */
data class ElectricityBillData(
    @SerializedName("billId") val billId: String = "",
    @SerializedName("code") val code: String = "",
    @SerializedName("amount") val amount: Long = 0,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("mobile") val mobile: Long? = null
) : Serializable {
    // The bill's heading and due date, as the batch inquiry keeps them for the item picked.
    @SerializedName("title")
    var title: String = ""

    @SerializedName("subtitle")
    var subtitle: String = ""

    @SerializedName("deadline")
    var deadline: String = ""
}
