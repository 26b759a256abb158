/*
 * Fetches daily wallet overall figures, passing the profit request as a map.
 */
package ir.mimelin.android.ui.main.viewmodel

import api.ProfitRequest

suspend fun MainViewModel.TodayProfitFetch(parameter: ProfitRequest) =dataManager.getWalletOveralldaily(parameter.toMap())
