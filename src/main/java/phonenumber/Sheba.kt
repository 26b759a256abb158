package phonenumber

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A saved Sheba (IBAN) entry, sent to the server as the IBAN with its owner's first and last name
 * and its bank: [id] is the IBAN, [title] and [number] the owner's first and last name, [owner]
 * the bank.
 */
data class Sheba(
    @SerializedName("iban")
    var id: String = "",

    @SerializedName("fname")
    var title: String = "",

    @SerializedName("lname")
    var number: String = "",

    @SerializedName("bank")
    var owner: String = ""
) : Serializable
