package bimeconfig

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import model.ApiModel

/**
 * Reply of the insurance configs for one insurance type.
 */
class BimeConfigResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: CarBodyConfigData? = null

    /**
     * The options the car body insurance form offers.
     */
    class CarBodyConfigData : Serializable {
        /** Every car usage, and the values of those that can be insured now. */
        @SerializedName("carUsages")
        val carUsages: ArrayList<ValueName> = ArrayList()

        @SerializedName("activeCarUsage")
        val activeCarUsage: List<String> = emptyList()

        /** Claim-free years that can be chosen. */
        @SerializedName("noDamageYears")
        val noDamageYears: List<String> = emptyList()

        /** Price-fluctuation cover steps in percent ("0" for none). */
        @SerializedName("discount")
        val discount: List<String> = emptyList()

        /** Accessories-theft cover steps in percent ("0" for none). */
        @SerializedName("lossOfLifeWarranty")
        val lossOfLifeWarranty: List<String> = emptyList()
    }
}
