package ir.mimelin.android.data.model.api.transaction

import com.google.gson.annotations.SerializedName

/**
 * A goodwill charity payment by code: the charity's code and the amount in toman.
 */
open class ChargeRequest(
    @SerializedName("charityId") var code: String? = null,
    @SerializedName("amountToman") var amount: String? = null
) : TransactionRequest()
