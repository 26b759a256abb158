/*
 * Holds a user's saved identifiers for each bill or service kind, each one an optional nested
 * object read from its own JSON key.
 */
package app.bill.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Two properties are named differently from their JSON keys: phone reads the mobile key and
 * drivingLicence reads drivingLicense.
 */
data class UserBillInfo(
    @SerializedName("water") val water: Water? = null,
    @SerializedName("electricity") val electricity: Electricity? = null,
    @SerializedName("gasSubscriptionCode") val gasSubscriptionCode: GasSubscriptionCode? = null,
    @SerializedName("gasBillId") val gasBillId: GasBillId? = null,
    @SerializedName("mobile") val phone: InternetView? = null,
    @SerializedName("landline") val landline: Landline? = null,
    @SerializedName("ticket") val ticket: Ticket? = null,
    @SerializedName("drivingLicense") val drivingLicence: DrivingLicence? = null,
    @SerializedName("vehicle") val vehicle: Vehicle? = null
) : Serializable
