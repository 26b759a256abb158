package api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One wallet profit row: its kind (0 is today's profit in the daily overview) and its amount.
 */
data class ProfitItem(
    @SerializedName("type")
    var type: Int = 0,

    @SerializedName("amount")
    var amount: Int = 0
) : Serializable
