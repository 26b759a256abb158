/*
 * Request body carrying one transaction unique ID under the key transactionUniqueId.
 */
package freeway.tolls

import com.google.gson.annotations.SerializedName

data class InquiryDetailsRequest(
    @SerializedName("transactionUniqueId")
    var transactionUniqueId:String?=null,


) {
}
