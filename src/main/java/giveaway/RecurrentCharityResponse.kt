package giveaway

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply to saving, changing or deleting a recurrent charity payment.
 */
data class RecurrentCharityResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel()
