package ir.mimelin.android.data.model.api.transaction

import com.google.gson.annotations.SerializedName

/**
 * Adding credit to the wallet; amount is in toman.
 */
open class AddCreditRequest(
    @SerializedName("amountToman") var amount: String = ""
) : TransactionRequest()
