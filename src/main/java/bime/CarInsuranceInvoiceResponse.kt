/*
 * Gson maps the invoice reply here: a success flag and, in data, the invoice's FinalizeInfo, null
 * when absent.
 */
package bime

import com.google.gson.annotations.SerializedName
import insurancecommon.FinalizeInfo
import model.ApiModel

/**
 * Reply of a car insurance invoice.
 */
class CarInsuranceInvoiceResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: FinalizeInfo? = null
}
