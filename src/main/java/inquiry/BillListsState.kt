package inquiry

import batch.LandLineBillItem
import billsuggestion.BillSuggestions
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity.BillData
import kotlinx.coroutines.flow.MutableStateFlow
import markup.MarkupResponse

/**
 * The lists the bill screens show: phone bill results, the guide rows of a utility, the user's
 * saved bills and utility bill results. Null means not loaded yet (or being reloaded).
 */
interface BillListsState {
    val landLineBills: MutableStateFlow<ArrayList<LandLineBillItem>?>
    val utilityMarkUps: MutableStateFlow<ArrayList<MarkupResponse.Markup>?>
    val userBills: MutableStateFlow<List<BillSuggestions.BillData>?>
    val batchBills: MutableStateFlow<List<BillData>?>
}
