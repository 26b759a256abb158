package ub

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * A passenger the user saved before, offered when filling a booking's passengers.
 */
data class SavedPassenger(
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
) : ApiModel()
