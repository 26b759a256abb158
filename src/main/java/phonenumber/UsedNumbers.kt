package phonenumber

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * The numbers the user paid for lately, kept in the preferences.
 */
data class UsedNumbers(
    @SerializedName("numbers")
    var numbers: ArrayList<PhoneNumber> = arrayListOf()
) : ApiModel()
