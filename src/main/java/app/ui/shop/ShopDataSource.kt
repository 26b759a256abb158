package app.ui.shop

import app.data.report.DataEvent
import app.data.report.ReportPage
import app.request.ActionSource
import gn.i0_2

/**
 * Exposes brand data and favorite-number report items for the shop, on top of ActionSource.
 */
interface ShopDataSource : ActionSource {
    val brands: i0_2<DataEvent.Data>

    val favoriteNumbers: i0_2<List<ReportPage.TransactionReportItem>>
}
