package model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Parts of the charity replies.
 */
class CharityResponses {

    /**
     * A recurrent donation: its id, what it goes to, its amount in rials, the title of its period
     * and whether the user is told of each payment by SMS and by e-mail.
     */
    class RecurrentPayment : Serializable {
        @SerializedName("id")
        var id: String? = null

        @SerializedName("detail")
        var detail: Detail? = null

        @SerializedName("price")
        var price: Int? = null

        @SerializedName("isSmsEnabled")
        var isSmsEnabled: Boolean = false

        @SerializedName("isEmailEnabled")
        var isEmailEnabled: Boolean = false

        /** The period in days, the form's period choice. */
        @SerializedName("intervalInDay")
        var titleRes: Int? = null

        /**
         * What the recurrent donation's card shows: the amount of each payment in Toman and its
         * period in days.
         */
        @SerializedName("amountToman")
        var colorRes: Int? = null
        val iconRes: Int? get() = titleRes

        /**
         * What the donation goes to.
         */
        class Detail : Serializable {
            @SerializedName("product")
            var product: Product? = null
        }

        class Product : Serializable {
            @SerializedName("title")
            var title: String? = null
        }
    }
}
