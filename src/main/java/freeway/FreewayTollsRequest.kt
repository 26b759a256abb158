package freeway

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Body of the freeway toll bill inquiry: the car's plate, in its four parts (two digits, the
 * letter, three digits and the two-digit region code).
 */
data class FreewayTollsRequest(
    @SerializedName("left") var left: String = "",
    @SerializedName("alphabet") var alphabet: String = "",
    @SerializedName("middle") var middle: String = "",
    @SerializedName("right") var right: String = ""
) : ApiModel()
