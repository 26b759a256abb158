package billsuggestion

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.information.InformationData
import model.ApiModel
import java.io.Serializable

/**
 * Reply of the "my information" endpoints: the numbers, addresses, bills, cars and passengers
 * the user saved. The nested types are the items of those lists and the type names the server
 * uses for them.
 */
class BillSuggestions : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: InformationData? = null

    /**
     * A saved bill: its id on the server and what identifies the bill.
     */
    class BillData : Serializable {
        @SerializedName("id")
        val id: String? = null

        @SerializedName("info")
        val info: Info? = null

        class Info : Serializable {
            @SerializedName("type")
            val type: String? = null

            @SerializedName("title")
            val title: String? = null

            @SerializedName("billId")
            val billId: String? = null

            @SerializedName("billNumber")
            val billNumber: String? = null

            @SerializedName("subscriptionCode")
            val subscriptionCode: String? = null

            @SerializedName("phone")
            val phone: String? = null
        }
    }

    class NumberData : Serializable {
        @SerializedName("id")
        val id: String? = null

        @SerializedName("info")
        val info: Map<String, String>? = null
    }

    class PassengerData : Serializable {
        @SerializedName("id")
        val id: String? = null

        @SerializedName("info")
        val info: flight.PassengerInfo? = null
    }

    class AddressData : Serializable {
        @SerializedName("id")
        val id: String? = null

        @SerializedName("address")
        val address: String? = null
    }

    class CarData : Serializable {
        @SerializedName("id")
        val id: String? = null

        @SerializedName("info")
        val info: Map<String, String>? = null
    }

    enum class WalletItemType(val type: String) {
        CARD("card"),
        NUMBER("number"),
        PASSENGER("passenger"),
        ADDRESS("address"),
        BILL("bill"),
        CAR("car")
    }

    enum class Category(val type: String) {
        VEHICLE("vehicle")
    }

    enum class Kind(val type: String) {
        DRIVINGLICENCE("drivingLicence")
    }
}
