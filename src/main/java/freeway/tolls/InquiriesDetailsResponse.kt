/*
 * Describes the JSON shape of an inquiry-details reply for Gson to fill. The top level carries a
 * success flag and a Data block, and the inquiry itself sits three levels down, reached through
 * Data.transaction, then Transactions.info, then Info.inquiry. Inquiry holds lists of LicensesItem
 * and DetailsItem, and those three types each carry an extraInfo list of Transaction.ExtraInfo.
 * Every property is nullable with a null default, so a key missing from the JSON stays null and
 * callers must null-check each step of that chain.
 */
package freeway.tolls

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction
import model.ApiModel

/**
 * Only this outer class and Inquiry extend ApiModel; the other nested classes are plain holders.
 */
data class InquiriesDetailsResponse(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("success") val success: Boolean? = null
) : ApiModel() {
    /**
     * Fields such as validityPeriodInYears are typed String, so they arrive as text and any
     * arithmetic on them needs an explicit parse.
     */
    data class LicensesItem(
        @SerializedName("dateTime") val dateTime: String? = null,
        @SerializedName("firstName") val firstName: String? = null,
        @SerializedName("lastName") val lastName: String? = null,
        @SerializedName("number") val number: String? = null,
        @SerializedName("validityPeriodInYears") val validityPeriodInYears: String? = null,
        @SerializedName("nationalId") val nationalId: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("barcode") val barcode: String? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("extraInfo") val extraInfo: ArrayList<Transaction.ExtraInfo>? = null
    )

    data class Info(
        @SerializedName("inquiry") val inquiry: Inquiry? = null
    )

    /**
     * The property is named transaction but reads the JSON key "transactions" through
     * SerializedName, so renaming the property is harmless while changing the annotation string
     * breaks that link.
     */
    data class Data(
        @SerializedName("dateTime") val dateTime: String? = null,
        @SerializedName("amount") val amount: Int? = null,
        @SerializedName("inquiryType") val inquiryType: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("typeShowName") val typeShowName: String? = null,
        @SerializedName("transactions") val transaction: Transactions? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("statusShowName") val statusShowName: String? = null
    )

    data class Transactions(
        @SerializedName("info") val info: Info? = null
    )

    data class Inquiry(
        @SerializedName("payed") val payed: Boolean? = null,
        @SerializedName("inquiryType") val inquiryType: String? = null,
        @SerializedName("rule") val rule: String? = null,
        @SerializedName("allowedToDrive") val allowedToDrive: String? = null,
        @SerializedName("licenseNumber") val licenseNumber: String? = null,
        @SerializedName("point") val point: String? = null,
        @SerializedName("licenses") val licenses: List<LicensesItem>? = null,
        @SerializedName("details") val details: List<DetailsItem>? = null,
        @SerializedName("plateNumber") val plateNumber: String? = null,
        @SerializedName("amount") val amount: Int? = null,
        @SerializedName("complaintCode") val complaintCode: String? = null,
        @SerializedName("complaintStatus") val complaintStatus: String? = null,
        @SerializedName("paymentID") val paymentID: String? = null,
        @SerializedName("billID") val billID: String? = null,
        @SerializedName("extraInfo") val extraInfo: ArrayList<Transaction.ExtraInfo>? = null
    ) : ApiModel()

    /**
     * amount is Int, as in Data and Inquiry, so a JSON amount with a fraction or beyond Int range
     * makes Gson fail the whole parse rather than leave this field null.
     */
    data class DetailsItem(
        @SerializedName("dateTime") val dateTime: String? = null,
        @SerializedName("delivery") val delivery: String? = null,
        @SerializedName("amount") val amount: Int? = null,
        @SerializedName("paymentID") val paymentID: String? = null,
        @SerializedName("billID") val billID: String? = null,
        @SerializedName("location") val location: String? = null,
        @SerializedName("hasImage") val hasImage: Boolean? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("payed") val payed: Boolean? = null,
        @SerializedName("extraInfo") val extraInfo: ArrayList<Transaction.ExtraInfo>? = null
    )
}
