package flight

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An airport as the airport search returns it. Two airports are equal when all fields are.
 */
data class Airport(
    @SerializedName("name") val name: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("city") val city: String? = null
) : Serializable
