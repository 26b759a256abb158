package thirdparty

import com.google.gson.annotations.SerializedName
import thirdpartyinsurance.InsuranceOfferData
import model.ApiModel

/**
 * Reply of the third-party insurance offers for the draft.
 */
class BimeThirdPartyOffersResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: ArrayList<InsuranceOfferData>? = null

}
