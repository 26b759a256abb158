package model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Parts of the charity replies.
 */
class CharityResponses {

    /**
     * A recurrent donation: its amount in rials, the title of its period and whether the user is
     * told of each payment by SMS and by e-mail.
     */
    class RecurrentPayment : Serializable {
        @SerializedName("price")
        var price: Int? = null

        @SerializedName("isSmsEnabled")
        var isSmsEnabled: Boolean = false

        @SerializedName("isEmailEnabled")
        var isEmailEnabled: Boolean = false

        var titleRes: Int? = null
    }
}
