package app.ui.shop

import freeway.tolls.InquiriesDetailsResponse
import freeway.tolls.InquiriesResponse
import app.request.ActionSource
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes the details of one inquiry and the list of past inquiries, on top of ActionSource.
 */
interface ShopDataSource : ActionSource {
    fun inquiryDetailsFlow(): StateFlow<InquiriesDetailsResponse.Data?>

    fun inquiriesFlow(): StateFlow<List<InquiriesResponse.NajiServiceTransactionReportsItem>?>
}
