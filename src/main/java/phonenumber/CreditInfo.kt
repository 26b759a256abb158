package phonenumber

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One entry of the user's credit history: the card it concerns and what it was for. amount is
 * in rial.
 */
data class CreditInfo(
    @SerializedName("cardNumber")
    var cardNumber: String = "",

    @SerializedName("details")
    var details: Details? = null
) : Serializable {

    data class Details(
        @SerializedName("title")
        var title: String? = null,

        @SerializedName("name")
        var name: String = "",

        @SerializedName("amount")
        var amount: Int? = null,

        @SerializedName("description")
        var description: String? = null
    ) : Serializable
}
