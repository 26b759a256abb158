package wishlist

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * What the my-purchases list shows.
 */
class PurchasesState {
    /** The purchase groups of the user. */
    data class PurchasesPayload(
        @SerializedName("purchases")
        val purchases: ArrayList<Purchase>? = null
    ) : Serializable
}
