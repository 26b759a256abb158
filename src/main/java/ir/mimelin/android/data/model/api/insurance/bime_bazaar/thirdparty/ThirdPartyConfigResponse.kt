package ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import model.ApiModel
import java.io.Serializable

/**
 * Reply with the third-party insurance configuration.
 */
data class ThirdPartyConfigResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: Data? = null
) : ApiModel() {
    class Data : Serializable {
        /** Every car usage, and the values of those that can be insured now. */
        @SerializedName("carUsages")
        val carUsages: ArrayList<ValueName> = ArrayList()

        @SerializedName("activeCarUsage")
        val activeCarUsage: List<String> = emptyList()

        /** No-damage discount steps as fractions ("0.05"). */
        @SerializedName("noDamageFactor")
        val noDamageFactor: List<String> = emptyList()

        /** Insurers a previous policy can come from. */
        @SerializedName("companies")
        val companies: ArrayList<Company> = ArrayList()

        /** Policy terms in months. */
        @SerializedName("policyTerm")
        val policyTerm: List<Int> = emptyList()

        /** Property-damage covers that can be chosen, in rials. */
        @SerializedName("liabilityPropertyDamage")
        val liabilityPropertyDamage: List<Long> = emptyList()
    }
}
