package ir.mimelin.android.ui.main.viewmodel

import uc.CreditTransferLimits

class MinCreditTransferRequest(val model: MainViewModel){
    /**
     * This suspends, so callers must invoke it from a coroutine.
     */
    suspend operator fun invoke(
    ) : CreditTransferLimits {
        return model.dataManager.getProfitToCreditConvertLimits()
    }
}
