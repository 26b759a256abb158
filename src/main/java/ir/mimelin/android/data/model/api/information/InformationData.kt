package ir.mimelin.android.data.model.api.information

import billsuggestion.BillSuggestions
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Everything the user saved under "my information", one list per kind. A kind the server leaves
 * out is null.
 */
class InformationData : Serializable {
    @SerializedName("numbers")
    val numbers: List<BillSuggestions.NumberData>? = null

    @SerializedName("addresses")
    val addresses: List<BillSuggestions.AddressData>? = null

    @SerializedName("bills")
    val bills: List<BillSuggestions.BillData>? = null

    @SerializedName("cars")
    val cars: List<BillSuggestions.CarData>? = null

    @SerializedName("passengers")
    val passengers: List<BillSuggestions.PassengerData>? = null
}
