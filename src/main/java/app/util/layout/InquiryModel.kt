package app.util.layout

import freeway.tolls.InquiriesResponse

/**
 * Rows of the inquiry history list.
 */
class InquiryModel {
    sealed class Item {
        /** One past inquiry as the server reported it. */
        class ResultModel(val data: InquiriesResponse.NajiServiceTransactionReportsItem) : Item()
    }
}
