package app.bill.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A gas bill saved by its bill id.
 */
data class GasBillId(@SerializedName("billId") val billId: String = "") : Serializable
