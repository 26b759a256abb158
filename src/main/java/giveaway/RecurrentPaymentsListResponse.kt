/*
 * Gson reads the status, message and payment list from one reply.
 */
package giveaway

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * The user's recurrent payments.
 */
data class RecurrentPaymentsListResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel() {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    @SerializedName("data")
    var data: ArrayList<model.CharityResponses.RecurrentPayment>? = null
}
