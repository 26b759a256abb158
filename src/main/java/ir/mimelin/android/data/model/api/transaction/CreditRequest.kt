package ir.mimelin.android.data.model.api.transaction

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Moving the user's income out: withdrawn to a bank account (IBAN) or turned into wallet credit.
 * amount is in rial.
 */
open class CreditRequest(
    @SerializedName("type") var type: Type = Type.WITHDRAWALINCOME,
    @SerializedName("amountRial") var amount: String = "",
    @SerializedName("account") var account: Account? = null
) : TransactionRequest() {

    enum class Type {
        WITHDRAWALINCOME,
        PROFITTOCREDIT
    }

    /**
     * The bank account a withdrawal goes to.
     */
    data class Account(
        @SerializedName("iban") var iban: String
    ) : Serializable
}
