package account

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Reply of the general profits endpoint: the campaign profits that apply to payments.
 */
class CampaignModels : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val content: CampaignData? = null

    class CampaignData : Serializable {
        @SerializedName("profits")
        val profits: CampaignInfo? = null

        /**
         * The profit settings as the server sends them; kept whole in the preferences.
         */
        class CampaignInfo : Serializable
    }
}
