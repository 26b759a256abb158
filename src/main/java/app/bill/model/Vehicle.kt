/*
 * Vehicle identifiers nested inside UserBillInfo; both fields default to empty strings.
 */
package app.bill.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Vehicle(
    @SerializedName("carCardNumber") val carCardNumber: String = "",
    @SerializedName("vinNumber") val vinNumber: String = ""
) : Serializable
