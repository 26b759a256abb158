/*
 * Adds to the channel contract state flows for latest profits, an income banner, today's profit,
 * minimum credit and user info, plus a retry call.
 */
package ui.channel

import phonenumber.BillData
import api.ProfitItem
import elements.ElementsResponse
import kotlinx.coroutines.flow.StateFlow
import java.util.ArrayList

interface ChannelScreen : BaseChannelView {
    fun getLatestProfits(): StateFlow<ArrayList<ProfitItem>?>
    fun onRetry()
    fun getIncomeBannerFlow(): StateFlow<ElementsResponse.Data?>
    fun getOrLoadUserInfo(): StateFlow<BillData?>
    fun getTodayProfitFlow(): StateFlow<Int?>
    fun getMinCreditFlow(): StateFlow<String?>
}
