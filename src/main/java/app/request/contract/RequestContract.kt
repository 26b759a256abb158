package app.request.contract

import freeway.tolls.FreewayTollsResponse
import freeway.tolls.InquiriesDetailsResponse
import freeway.tolls.InquiriesResponse
import kotlinx.coroutines.flow.StateFlow

/**
 * What the car-services screens read from their view model: the last freeway-toll result, the
 * details of one inquiry and the list of past inquiries; null until loaded.
 */
interface RequestContract {
    fun freewayTollsFlow(): StateFlow<FreewayTollsResponse.FreewayTolls?>

    fun inquiryDetailsFlow(): StateFlow<InquiriesDetailsResponse.Data?>

    fun inquiriesFlow(): StateFlow<List<InquiriesResponse.NajiServiceTransactionReportsItem>?>
}
