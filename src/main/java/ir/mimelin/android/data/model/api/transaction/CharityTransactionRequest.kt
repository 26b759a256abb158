/*
 * Holds the charity's id and its payment object as two serialized fields added to the shared
 * transaction request.
 */
package ir.mimelin.android.data.model.api.transaction

import com.google.gson.annotations.SerializedName
import donation.CharityPayment

/**
 * A payment to a charity.
 */
class CharityTransactionRequest : TransactionRequest() {
    @SerializedName("charityId")
    var charityId: String = ""

    @SerializedName("charity")
    var charity: CharityPayment? = null
}
