/*
 * Builds a motor traffic fines inquiry request with two mutually exclusive payload slots that
 * share one AggregatedMotorTrafficFines shape. setInquiry stores the chosen enum's string in type
 * and fills only the matching slot, and getTitle later maps that type string back to a localized
 * title. Calling setInquiry again with the other variant swaps the slots, because each branch
 * clears the other one.
 */
package freeway.tolls

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.TransactionRequest
import model.ApiModel

data class JaltaLiaInquiryRequest(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("aggregatedMotorTrafficFines")
    var aggregatedMotorTrafficFines: AggregatedMotorTrafficFines? = null,
    @SerializedName("detailedMotorTrafficFines")
    var detailedMotorTrafficFines: AggregatedMotorTrafficFines? = null,

    ) : TransactionRequest() {

    // Only the variant matching the inquiry type is sent; the other one is cleared.
    fun setInquiry(inquiryType: JaltaLiaInquiryType, data: AggregatedMotorTrafficFines) {
        // For example, JaltaLiaInquiryWithDetails gives "detailedMotorTrafficFines", the same text
        // as the JSON key of the slot it fills.
        this.type = inquiryType.type
        when (inquiryType) {
            JaltaLiaInquiryType.JaltaLiaInquiryWithDetails -> {
                detailedMotorTrafficFines=data
                aggregatedMotorTrafficFines=null
                }
            JaltaLiaInquiryType.JaltaLiaInquiryWithoutDetails -> {
                aggregatedMotorTrafficFines=data
                detailedMotorTrafficFines=null
            }

        }
    }

    /**
     * Matches on the stored string rather than the enum, so a type left null or set to any other
     * text gets the generic fines title.
     */
    override fun getTitle(): String {
        return when (type) {
            JaltaLiaInquiryType.JaltaLiaInquiryWithDetails.type->Base.get()
                .getString(R.string.motor_fines_with_details)

            JaltaLiaInquiryType.JaltaLiaInquiryWithoutDetails.type->Base.get()
                .getString(R.string.motor_fines_without_details)
            else->{
                Base.get()
                    .getString(R.string.inquiry_motor_fines)

            }
        }
    }

    data class AggregatedMotorTrafficFines(
        @SerializedName("nationalId")
        var nationalId: String? = null,
        @SerializedName("left")
        var left: String? = null,
        @SerializedName("mobileNumber")
        var mobileNumber: String? = null,
        @SerializedName("right")
        var right: String? = null,
    ) : ApiModel()

    /**
     * Each constant's string equals the JSON key of one payload field.
     */
    enum class JaltaLiaInquiryType(val type: String) {
        JaltaLiaInquiryWithDetails("detailedMotorTrafficFines"),
        JaltaLiaInquiryWithoutDetails("aggregatedMotorTrafficFines")
    }

}
