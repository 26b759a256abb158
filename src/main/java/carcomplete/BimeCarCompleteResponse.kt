package carcomplete

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction
import model.ApiModel

/**
 * Reply of completing (or editing) a car insurance purchase: the transaction to pay.
 */
class BimeCarCompleteResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: Transaction? = null
}
