/*
 * Request for a license status inquiry: a type string plus a nested LicenseStatus with national ID
 * and mobile number. All fields are private, non-null vals, set only through the constructor and
 * written under their annotated keys.
 */
package freeway.tolls

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.TransactionRequest
import model.ApiModel

class LicenseStatusInquiry(
    @SerializedName("type")
    private val type: String,
    @SerializedName("licenseStatus")
    private val licenseStatus: LicenseStatus,
):TransactionRequest() {

    /**
     * The title comes from one fixed string resource, whatever type holds.
     */
    override fun getTitle(): String {
        return Base.get().getString(R.string.license_status_inquiry)
    }

    data class LicenseStatus(
        @SerializedName("nationalId")
        private val nationalId: String,
        @SerializedName("mobileNumber")
        private val mobileNumber: String,
    ): ApiModel()
}
