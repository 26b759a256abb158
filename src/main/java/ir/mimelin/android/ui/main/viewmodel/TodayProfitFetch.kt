package ir.mimelin.android.ui.main.viewmodel

import vc.ProfitQuery

/**
 * The query is converted to parameters here, and the response comes back unchanged.
 */
suspend fun MainViewModel.TodayProfitFetch(parameter: ProfitQuery) =dataManager.getTodayUserProfit(parameter.toQueryParams())
