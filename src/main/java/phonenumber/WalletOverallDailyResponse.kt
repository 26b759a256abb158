/*
 * Gson fills success, info and items from the reply. items is declared in the class body, so the
 * data class's equals, hashCode, copy and toString ignore it.
 */
package phonenumber

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply of the wallet WalletOverallDaily endpoint.
 */
data class WalletOverallDailyResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel() {
    @SerializedName("items")
    var items: List<api.ProfitItem>? = null
}
