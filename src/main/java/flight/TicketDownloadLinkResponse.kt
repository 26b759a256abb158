package flight

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * The address a booked flight ticket can be downloaded from.
 */
data class TicketDownloadLinkResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: Data? = null
) : ApiModel() {
    data class Data(
        @SerializedName("link")
        var link: String? = null
    ) : Serializable
}
