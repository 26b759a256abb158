package wishlist

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply listing all shop cart transactions.
 */
data class ShopTransactionsResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel() {
    /** The user's purchase groups. */
    @SerializedName("data")
    var payload: PurchasesState.PurchasesPayload? = null
}
