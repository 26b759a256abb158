/*
 * Called like a function, it returns the profit-to-credit conversion limits fetched through the
 * main view model's data manager.
 */
package ir.mimelin.android.ui.main.viewmodel

import transaction.ProfitToCreditConvertLimitsResponse

class MinCreditTransferRequest(val model: MainViewModel){
    suspend operator fun invoke(
    ) : ProfitToCreditConvertLimitsResponse? {
        return model.dataManager.getProfitToCreditConvertLimits()
    }
}
