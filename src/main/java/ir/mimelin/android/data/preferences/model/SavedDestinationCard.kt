package ir.mimelin.android.data.preferences.model

import com.google.gson.annotations.SerializedName

/**
 * The destination card of a card-to-card transaction, kept by transaction identifier.
 */
data class SavedDestinationCard(
    @SerializedName("transactionIdentifier")
    var transactionIdentifier: String,

    @SerializedName("destinationCardNumber")
    var destinationCardNumber: String
)
