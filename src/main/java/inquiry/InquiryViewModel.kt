package inquiry

import account.ApiResult
import kotlinx.coroutines.flow.Flow
import ui.base.viewmodel.Navigator2
import ui.base.viewmodel.ViewModelContract

/**
 * What the bill screens see of the bill view model: its event channel, its lists and states,
 * and the navigator it reports to.
 */
interface InquiryViewModel : ViewModelContract<Navigator2>, IntentSource, BillListsState, BillsRefresher, BatchPaymentState {

    /** The position the result list scrolls to: the top of each new inquiry result. */
    fun scrollPosition(): Flow<Int>

    /** Fetches the signed-in user's info once (emitting it when the call succeeds), then completes. */
    fun userInfo(): Flow<ApiResult?>
}
