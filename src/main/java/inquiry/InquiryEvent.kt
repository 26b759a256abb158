package inquiry

import billcart.BillCartRequest
import app.util.layout.Operator

/**
 * What the bill screens ask the bill view model to do: inquire a bill, manage the saved bills and
 * the batch payment cart, fetch the guide text, or reload.
 */
sealed class InquiryEvent {
    class WaterBillInquiry(val value: String) : InquiryEvent()
    class ElectricityBillInquiry(val value: String) : InquiryEvent()

    /**
     * A gas bill by its bill id (first) or by its subscription code (second).
     */
    class GasBillInquiry(val first: String? = null, val second: String? = null) : InquiryEvent()
    class MobileInquiryEvent(val first: Operator, val second: String) : InquiryEvent()
    class TelephoneInquiryEvent(val value: String) : InquiryEvent()
    class UtilityMarkUpRequest(val value: String) : InquiryEvent()
    class DeleteSavedBill(val value: String) : InquiryEvent()
    class AddToBatch(val value: BillCartRequest) : InquiryEvent()
    object GetBatchPayment : InquiryEvent()
    class DeleteBillFromBatch(val value: BillCartRequest) : InquiryEvent()
    object RefreshEvent : InquiryEvent()
}
