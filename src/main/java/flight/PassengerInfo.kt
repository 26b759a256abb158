package flight

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * One passenger of a flight booking; [type] is the age group (adult, child or infant).
 */
data class PassengerInfo(
    @SerializedName("type")
    var type: String = "",

    @SerializedName("firstName")
    var firstName: String = "",

    @SerializedName("lastName")
    var lastName: String = "",

    @SerializedName("birthDate")
    var birthDate: String = "",

    @SerializedName("gender")
    var gender: String = "",

    @SerializedName("nationalCode")
    var nationalCode: String = "",

    @SerializedName("title")
    var title: String = "",

    @SerializedName("passportNumber")
    var passportNumber: String = "",

    @SerializedName("passportExpiry")
    var passportExpiry: String = "",

    @SerializedName("nationality")
    var nationality: String = "",

    @SerializedName("genderCode")
    var genderCode: String = "",

    @SerializedName("mobile")
    var mobile: String = ""
) : ApiModel() {

    /**
     * Whether every field that [input] asks for holds a value: the name and birth date always,
     * the passport, nationality and gender fields when the form shows them.
     */
    fun isFilledFor(input: PassengerForm.DataInput): Boolean =
        firstName.isNotBlank() && lastName.isNotBlank() && birthDate.isNotBlank() &&
                (!input.showPassportNumber || passportNumber.isNotBlank()) &&
                (!input.showPassportExpiry || passportExpiry.isNotBlank()) &&
                (!input.showNationality || nationality.isNotBlank()) &&
                (!input.showGender || genderCode.isNotBlank())

    /** Id of the saved passenger this information belongs to; null for a new one. */
    @SerializedName("id")
    var id: String? = null

    /** The name shown for the passenger: first and last name. */
    val displayName: String
        get() = "$firstName $lastName".trim()
}
