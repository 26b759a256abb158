package app.bill.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A bill the user saved, as listed by the bills endpoints: its identifier, kind, bill id and title.
 */
data class Bill(
    @SerializedName("identifier") val identifier: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("billId") val billId: String? = null,
    @SerializedName("title") val title: String? = null
) : Serializable
