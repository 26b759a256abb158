package moneytransfer

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * The source card's secrets that confirm a pending card transfer.
 */
class CardPasswordRequest : ApiModel() {

    data class Body(
        @SerializedName("pin2")
        var pin2: String,

        @SerializedName("cvv2")
        var cvv2: String,

        @SerializedName("expireDate")
        var expireDate: String
    ) : ApiModel()
}
