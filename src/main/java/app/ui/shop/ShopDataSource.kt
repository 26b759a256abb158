package app.ui.shop

import app.data.report.DataEvent
import app.data.report.ReportPage
import app.request.ActionSource
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes brand data and favorite-number report items for the shop, on top of ActionSource.
 */
interface ShopDataSource : ActionSource {
    val brands: StateFlow<DataEvent.Data>

    val favoriteNumbers: StateFlow<List<ReportPage.TransactionReportItem>>
}
