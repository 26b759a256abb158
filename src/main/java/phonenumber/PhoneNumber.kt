package phonenumber

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * A phone number with the name it is saved under; [type] tells mobile from landline when known.
 */
data class PhoneNumber(
    @SerializedName("phoneNumber")
    var number: String = "",

    @SerializedName("name")
    var name: String = "",

    @SerializedName("type")
    var type: String? = null
) : ApiModel() {

    /**
     * A copy of [phoneNumber].
     */
    constructor(phoneNumber: PhoneNumber) : this(phoneNumber.number, phoneNumber.name, phoneNumber.type)
}
