package transaction

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Body of the IranKish in-app payment init: the device the card reader is bound to and, for a
 * money transfer, the bank chosen.
 */
data class IranKishInitBody(
    @SerializedName("deviceId") val deviceId: String,
    @SerializedName("bank") val bank: String? = null
) : ApiModel()
