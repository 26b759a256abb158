package phonenumber

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply to an action taken on a transaction (repeating it): whether it was accepted and the
 * server's message.
 */
data class TransactionActionResponse(
    @SerializedName("success")
    var success: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel()
