/*
 * Request for a negative score inquiry: a type string plus a nested NegativeScore holding license
 * number, national ID and mobile number. All fields are private, non-null vals fixed at
 * construction and written under their annotated keys.
 */
package freeway.tolls

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.TransactionRequest
import model.ApiModel

class NegativeScoreInquiry(
    @SerializedName("type")
    private val type: String,
    @SerializedName("negativeScore")
    private val negativeScore: NegativeScore
) : TransactionRequest() {
    /**
     * Unlike JaltaLiaInquiryRequest, this title ignores type and always comes from one string
     * resource.
     */
    override fun getTitle():String {
        return Base.get().getString(R.string.inquire_negative_score_license)
    }

    data class NegativeScore(
        @SerializedName("licenseNumber")
        private val licenseNumber: String,
        @SerializedName("nationalId")
        private val nationalId: String,
        @SerializedName("mobileNumber")
        private val mobileNumber: String,
    ) : ApiModel()

}
