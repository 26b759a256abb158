package donation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A store's one-off donation options: giving to its charity and giving from the user's income.
 * Each has its key, its title, whether it is open ([DonationState.enabled]) and whether the user
 * has it on ([DonationState.selected]).
 */
class DonationStates : Serializable {
    @SerializedName("charity")
    var charity: CharityDonationState? = null

    @SerializedName("income")
    var income: IncomeDonationState? = null

    open class DonationState : Serializable {
        @SerializedName("key")
        var key: String? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("enabled")
        var enabled: Boolean? = null

        @SerializedName("selected")
        var selected: Boolean? = null

        @SerializedName("amount")
        var amount: Amount? = null
    }

    class CharityDonationState : DonationState()

    class IncomeDonationState : DonationState()

    /**
     * The resource an option's amount is shown with.
     */
    class Amount : Serializable {
        var amountRes: Int? = null
    }

    /**
     * The store's recurrent donation: whether it is open and the user's recurrent payment, if set.
     */
    class ShopDonationState : Serializable {
        @SerializedName("enabled")
        var enabled: Boolean? = null

        @SerializedName("payment")
        var payment: model.CharityResponses.RecurrentPayment? = null
    }
}
