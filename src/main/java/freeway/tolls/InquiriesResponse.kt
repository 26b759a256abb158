/*
 * Models the JSON result of a list inquiry as Gson maps it: an outer object with a success flag
 * wraps a Data object, which holds the list of report items, the inquiry type and a count. Every
 * field is nullable with a null default, so a key missing from the payload leaves that field null.
 */
package freeway.tolls

import com.google.gson.annotations.SerializedName
import model.ApiModel

data class InquiriesResponse(
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("success")
    private val success:Boolean?=null
) : ApiModel() {
    data class Data(
        @SerializedName("najiServiceTransactionReports")
        val najiServiceTransactionReports: List<NajiServiceTransactionReportsItem>? = null,
        @SerializedName("inquiryType")
        private val inquiryType:String?=null,
        @SerializedName("count")
        private val count:Int?=null
    ) : ApiModel()

    /**
     * Only dateTime, title, type, typeShowName and uniqueID are public; the private fields are
     * still filled by Gson through reflection but cannot be read from outside this class.
     */
    data class NajiServiceTransactionReportsItem(
        @SerializedName("dateTime")
        val dateTime: String? = null,
        @SerializedName("hasExtraInfo")
        private val hasExtraInfo:Boolean?=null,
        @SerializedName("amount")
        private val amount:Int?=null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("typeShowName")
        val typeShowName: String? = null,
        @SerializedName("uniqueID")
        val uniqueID: String? = null,
        @SerializedName("status")
        private val status:String?=null,
        @SerializedName("statusShowName")
        private val statusShowName:String?=null,
    ) : ApiModel()
}
