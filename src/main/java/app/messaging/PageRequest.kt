/*
 * Gson-serialized paging request; page and numberInPage are required, non-null Ints.
 */
package app.messaging

import model.ApiModel
import com.google.gson.annotations.SerializedName

data class PageRequest(
    @SerializedName("page") var page: Int,
    @SerializedName("numberInPage") var numberInPage: Int
) : ApiModel()
