package donation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The charity a payment goes to: its id, title, name and charity type.
 */
data class CharityPayment(
    @SerializedName("id") var id: String = "",
    @SerializedName("title") var title: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("type") var type: Int = 0
) : Serializable
