package inquiry

import account.CampaignModels.CampaignData.CampaignInfo

/**
 * The total to pay for a campaign's inquiry. No price formula is known here, so the fee amount
 * passes through as the caller gives it.
 */
object InquiryAmountCalculator {

    fun calculate(item: CampaignInfo.InquiryItem, feeAmount: Float): Float? = feeAmount
}
