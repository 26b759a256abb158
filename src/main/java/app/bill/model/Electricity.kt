package app.bill.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An electricity bill saved by its bill id (the number printed on the bill).
 */
data class Electricity(
    @SerializedName("billId") val billIdOrNumber: String = ""
) : Serializable
