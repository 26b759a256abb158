package payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A scheduled payment that repeats: what it pays (target), how much in rials, and every how many
 * days (1, 7 or 30).
 */
class RecurringPayment {

    data class Item(
        @SerializedName("target") var target: Target? = null,
        @SerializedName("amount") var amount: Int? = null,
        @SerializedName("period") var period: Int? = null
    ) : Serializable

    data class Target(
        @SerializedName("info") var info: Info? = null
    ) : Serializable

    data class Info(
        @SerializedName("title") var title: String? = null,
        @SerializedName("imageUrl") var imageUrl: String? = null
    ) : Serializable
}
