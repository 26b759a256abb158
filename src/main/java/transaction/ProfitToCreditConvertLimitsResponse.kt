/*
 * Holds the minimum credit allowed for a profit-to-credit conversion, together with the success
 * flag and the info text.
 */
package transaction

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply with the limits for converting profit to credit.
 */
data class ProfitToCreditConvertLimitsResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null
) : ApiModel() {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("minCredit")
        var minCredit: Long? = null
    ) : java.io.Serializable
}
