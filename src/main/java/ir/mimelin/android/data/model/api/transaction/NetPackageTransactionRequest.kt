package ir.mimelin.android.data.model.api.transaction

import com.google.gson.annotations.SerializedName
import phonenumber.PhoneNumber

/**
 * An internet package purchase for [mobile]: operator, SIM type and the chosen package.
 */
class NetPackageTransactionRequest : TransactionRequest() {
    @SerializedName("mobile")
    var mobile: PhoneNumber? = null

    @SerializedName("simType")
    var simType: String = ""

    @SerializedName("operator")
    var operator: String? = null

    @SerializedName("packageName")
    var packageName: String = ""

    @SerializedName("packageId")
    var packageId: String = ""

    @SerializedName("priceRial")
    var priceRial: String? = null

    /**
     * The form fields of the package order; unset values are left out.
     */
    val mapData: Map<String, String?>
        get() {
            val map = HashMap<String, String?>()
            mobile?.let { map["mobile"] = it.number }
            map["simType"] = simType
            operator?.let { map["operator"] = it }
            map["packageId"] = packageId
            priceRial?.let { map["priceRial"] = it }
            return map
        }
}
