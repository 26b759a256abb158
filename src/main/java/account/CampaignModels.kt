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
        class CampaignInfo : Serializable {

            /** The paid inquiry the campaign is about, shown in the inquiry screens' panel. */
            @SerializedName("inquiryItem")
            val inquiryItem: InquiryItem? = null

            /** The fee of the inquiry. */
            @SerializedName("feeInfo")
            val feeInfo: FeeInfo? = null

            class InquiryItem : Serializable {
                @SerializedName("title")
                val title: String? = null

                @SerializedName("discountInfo")
                val discountInfo: DiscountInfo? = null

                /** Only true lets the panel be used. */
                @SerializedName("isEnabled")
                val isEnabled: Boolean? = null
            }

            class DiscountInfo : Serializable {
                @SerializedName("amount")
                val amount: Int? = null

                @SerializedName("isActive")
                val isActive: Boolean? = null
            }

            class FeeInfo : Serializable {
                @SerializedName("amount")
                val amount: Float? = null
            }
        }
    }
}
