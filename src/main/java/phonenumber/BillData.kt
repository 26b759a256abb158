package phonenumber

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The signed-in user as the user info endpoint returns it and as the preferences keep it: name,
 * contact details, role, saved numbers and the counters shown on the main screen.
 */
class BillData : Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("firstName")
    var firstName: String? = null

    @SerializedName("lastName")
    var lastName: String? = null

    @SerializedName("phoneNumber")
    var phoneNumber: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("gender")
    var gender: String? = null

    @SerializedName("birthDate")
    var birthDate: String? = null

    @SerializedName("role")
    var role: String? = null

    @SerializedName("phoneNumbers")
    var phoneNumbers: ArrayList<PhoneNumber>? = null

    @SerializedName("favoriteNumbers")
    var favoriteNumbers: ArrayList<PhoneNumber>? = null

    @SerializedName("notification")
    var notification: Counter? = null

    @SerializedName("invitees")
    var invitees: Counter? = null

    @SerializedName("unread")
    var unread: Counter? = null

    @SerializedName("creditDetail")
    var creditDetail: CreditDetail? = null

    class CreditDetail : Serializable {
        @SerializedName("credit")
        var credit: Long? = null
    }

    class Counter : Serializable {
        @SerializedName("count")
        var count: Int? = null
    }

    /**
     * The user's invite (refer) ids.
     */
    @SerializedName("ids")
    var ids: List<String>? = null

    /**
     * Whether the brand (VIP) shop is open to this user.
     */
    @SerializedName("brandAvailable")
    var brandAvailable: Boolean? = null
}
