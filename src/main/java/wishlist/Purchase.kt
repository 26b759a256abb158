package wishlist

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One group of the user's purchases: its state (the key the group is opened by), its title, how
 * many purchases it holds and its place in the list (lower priority first).
 */
data class Purchase(
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("priority")
    val priority: Int? = null
) : Serializable
