package giveaway

import model.ApiModel

/**
 * Body for saving or changing a recurrent charity payment.
 */
class RecurrentCharityRequest : ApiModel() {
    /** The store (to start one) or the recurrent payment (to change one). */
    @com.google.gson.annotations.SerializedName("id")
    var id: String? = null

    /** Rials taken at each payment. */
    @com.google.gson.annotations.SerializedName("amount")
    var amount: Int = 0

    /** Days between two payments. */
    @com.google.gson.annotations.SerializedName("intervalInDay")
    var intervalInDay: Int = 0
}
