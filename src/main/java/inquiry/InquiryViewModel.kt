package inquiry

import ui.base.viewmodel.Navigator2
import ui.base.viewmodel.ViewModelContract

/**
 * What the bill screens see of the bill view model: its event channel, its lists and states,
 * and the navigator it reports to.
 */
interface InquiryViewModel : ViewModelContract<Navigator2>, IntentSource, BillListsState, BillsRefresher, BatchPaymentState
