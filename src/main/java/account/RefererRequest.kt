package account

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Sets the refer id of the user who invited this user.
 */
data class RefererRequest(
    @SerializedName("referId")
    var referId: String? = null
) : ApiModel()
