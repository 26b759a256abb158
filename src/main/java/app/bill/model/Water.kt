/*
 * Water bill identifier nested inside UserBillInfo, an empty string by default.
 */
package app.bill.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Water(@SerializedName("billId") val billId: String = "") : Serializable
