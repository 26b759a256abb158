/*
 * Handles bill inquiries, saved bills and the batch-payment cart by turning InquiryEvent values
 * from a channel into DataManager calls, and exposes each result through a MutableStateFlow. A
 * sender puts an event on intentFlow. Once onNavigatorAttached has started the consume loop, each
 * event goes to a private handler. The handler launches its own coroutine in viewModelScope, wraps
 * the call in safeApiCall with navigator progress callbacks, and emits into one state flow. A null
 * in any flow means nothing is loaded or a reload is under way, because handlers and refresh
 * methods clear their flow before new data arrives.
 */
package ir.mimelin.android.ui.vitrin.bill.viewModel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import ui.base.viewmodel.BaseViewModel
import ui.base.viewmodel.Navigator2
import billcart.BillCartResponse as BatchPaymentResponse
import billcart.BillCartRequest as BillCartItem
import batch.LandLineBillItem
import billsuggestion.BillSuggestions
import app.datamanager.DataManager
import inquiry.BatchPaymentState
import inquiry.BillListsState
import inquiry.BillsRefresher
import inquiry.InquiryEvent
import inquiry.InquiryViewModel
import inquiry.IntentSource
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity.BillData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import markup.MarkupResponse
import app.network.ApiResult
import app.network.safeApiCall
import app.util.layout.Operator

/**
 * Implements five state and event interfaces at once. The same instance is the event sink and the
 * holder of every list the bill screens observe, so all of them share one coroutine scope and one
 * navigator.
 */
@StabilityInferred(parameters = 0)
class BatchPaymentViewModel(
    dataManager: DataManager
) : BaseViewModel<Navigator2>(dataManager), IntentSource,
    BillListsState, InquiryViewModel, BillsRefresher, BatchPaymentState {

    /**
     * Created on first access with the default rendezvous capacity. A send suspends until the loop
     * started in onNavigatorAttached receives the event, so senders wait if that loop is not
     * running yet.
     */
    override val intentFlow: Channel<InquiryEvent> by lazy { Channel<InquiryEvent>(onUndeliveredElement = { }) }
    /**
     * Shared by the landline and mobile operator inquiries. Whichever finishes last decides the
     * visible list.
     */
    override val landLineBills = MutableStateFlow<ArrayList<LandLineBillItem>?>(null)
    override val utilityMarkUps = MutableStateFlow<ArrayList<MarkupResponse.Markup>?>(null)
    override val userBills = MutableStateFlow<List<BillSuggestions.BillData>?>(null)
    /**
     * Filled by the water, gas and electricity inquiries, each item wrapped in the matching
     * BillData subtype.
     */
    override val batchBills = MutableStateFlow<List<BillData>?>(null)
    /**
     * A null value means no add has been reported since the last refreshData or the add that runs.
     */
    override val batchAddedState = MutableStateFlow<Boolean?>(null)
    override val batchPaymentState = MutableStateFlow<BatchPaymentResponse?>(null)
    /**
     * The JvmName keeps this getter from clashing on the JVM with the inherited getNavigator().
     * The navigator is re-read on every access and may be null, which is why every UI call below
     * uses ?.
     */
    private val navigator @JvmName("currentNavigator") get() = getNavigator()

    /**
     * Events are handled one at a time in one coroutine. Every handler only launches and returns,
     * so a slow request does not hold up the next event.
     */
    override fun onNavigatorAttached() {
        viewModelScope.launch {
            intentFlow.consumeEach { event ->
                when (event) {
                    is InquiryEvent.WaterBillInquiry ->
                        inquireWaterBill(event.value)

                    is InquiryEvent.ElectricityBillInquiry ->
                        inquireElectricityBill(event.value)

                    is InquiryEvent.GasBillInquiry ->
                        inquireGasBill(
                            bill_id = event.first, waterOrElectricNumber = event.second
                        )

                    is InquiryEvent.MobileInquiryEvent ->
                        inquirePhoneBill(
                            operator = event.first,
                            mobile = event.second
                        )

                    is InquiryEvent.TelephoneInquiryEvent ->
                        inquireLandLineBill(event.value)

                    is InquiryEvent.UtilityMarkUpRequest ->
                        getUtilityMarkUp(event.value)

                    is InquiryEvent.DeleteSavedBill -> deleteUserSavedBill(billId = event.value)
                    is InquiryEvent.AddToBatch -> addToBatchPayment(event.value)
                    is InquiryEvent.GetBatchPayment -> getBatchPayment()

                    is InquiryEvent.DeleteBillFromBatch ->
                        deleteBillBatchPayment(event.value)

                    is InquiryEvent.RefreshEvent -> getUserBills()
                }
            }
        }
    }

    private fun deleteUserSavedBill(billId: String) {
        navigator?.onRequestStarted()
        viewModelScope.launch {
            safeApiCall(
                view = navigator,
                block = { dataManager.deleteMyInformation(billId) },
            ).let { response ->
                navigator?.showNothing()
                // Success, Empty and Error are matched exhaustively. Empty changes no state, and
                // only Success writes to a flow.
                when (response) {
                    is ApiResult.Success -> {
                        response.data?.let {
                            navigator?.showMessage("حذف با موفقیت انجام شد")
                            // The delete response carries the remaining saved bills, which replace
                            // userBills directly without a second fetch. If that list is absent,
                            // userBills keeps its old value.
                            it.data?.bills?.let { bills -> userBills.emit(bills) }
                        }
                    }

                    ApiResult.Empty -> {}
                    is ApiResult.Error -> {
                        navigator?.showMessage(response.error.toString())
                    }
                }
            }
        }
    }


    private fun deleteBillBatchPayment(value: BillCartItem) {
        navigator?.onRequestStarted()
        viewModelScope.launch {
            safeApiCall(
                view = navigator,
                block = { dataManager.deleteBillCart(value) },
            ).let { response ->
                navigator?.showNothing()
                when (response) {
                    is ApiResult.Success -> {
                        response.data?.let {
                            // The message depends on isSuccess, but the cart is reloaded whenever
                            // a response body exists, so the list matches the server even when
                            // removal was refused.
                            if (it.isSuccess) {
                                navigator?.showMessage("قبض انتخابی با موفقیت از پرداخت دسته ای حذف گردید")
                            }
                            refreshBatchPaymentBills()
                        }
                    }

                    ApiResult.Empty -> {}
                    is ApiResult.Error -> {
                        navigator?.showMessage(response.error.toString())
                    }
                }
            }
        }

    }

    private fun getBatchPayment() {
        navigator?.onRequestStarted()
        viewModelScope.launch {
            safeApiCall(
                view = navigator,
                block = { dataManager.getBillCart() },
            ).let { response ->
                navigator?.showNothing()
                when (response) {
                    is ApiResult.Success -> {
                        // The body is emitted as is, so a Success with no body leaves
                        // batchPaymentState null.
                        batchPaymentState.emit(response.data)
                    }

                    ApiResult.Empty -> {}
                    is ApiResult.Error -> {
                        navigator?.showMessage(response.error.toString())
                    }
                }
            }
        }
    }

    private fun addToBatchPayment(value: BillCartItem) {
        navigator?.onRequestStarted()
        viewModelScope.launch {
            // Cleared before the request so that observers see a fresh value for this add, even if
            // it equals the previous one.
            batchAddedState.emit(null)
            safeApiCall(
                view = navigator,
                block = { dataManager.putBillCart(value) },
            ).let { response ->
                navigator?.showNothing()
                when (response) {
                    is ApiResult.Success -> {
                        // The confirmation is shown for any Success. The added flag emitted next
                        // may still be false or null.
                        navigator?.showMessageRes(R.string.added_to_payment_batch)
                        batchAddedState.emit(response.data?.added)
                    }

                    ApiResult.Empty -> {}
                    is ApiResult.Error -> {
                        navigator?.showMessage(response.error.toString())
                    }
                }
            }
        }
    }


    private fun inquireWaterBill(value: String) {
        navigator?.onRequestStarted()
        viewModelScope.launch {
            // Old results are removed first. After an Error, Empty or missing items, batchBills
            // stays null rather than showing the previous bill.
            batchBills.emit(null)
            safeApiCall(
                view = navigator,
                block = { dataManager.getWaterBill(value) },
            ).let { response ->
                navigator?.showNothing()
                when (response) {
                    is ApiResult.Success -> {
                        // For example, a response with two items yields two WaterBill wrappers in
                        // one emission. A null items list emits nothing.
                        response.data?.data?.items?.map { BillData.WaterBill(it) }
                            ?.let { batchBills.emit(it) }
                    }

                    ApiResult.Empty -> {}
                    is ApiResult.Error -> {

                    }
                }
            }
        }
    }

    private fun inquireLandLineBill(value: String) {
        navigator?.onRequestStarted()
        viewModelScope.launch {
            // Landline items are emitted unwrapped as LandLineBillItem, unlike the utility bills,
            // which are wrapped.
            landLineBills.emit(null)
            safeApiCall(
                view = navigator,
                block = { dataManager.getPhoneBillV2Inquiry(value) },
            ).let { response ->
                navigator?.showNothing()
                when (response) {
                    is ApiResult.Success -> {
                        response.data?.data?.items?.let {
                            landLineBills.emit(it)
                        }
                    }

                    ApiResult.Empty -> {}
                    is ApiResult.Error -> {

                    }
                }
            }
        }

    }

    private fun inquirePhoneBill(operator: Operator, mobile: String) {
        navigator?.onRequestStarted()
        viewModelScope.launch {
            landLineBills.emit(null)
            safeApiCall(
                view = navigator,
                block = { dataManager.getPhoneOperatorBillInquiry(operator.value, mobile) },
            ).let { response ->
                navigator?.showNothing()
                when (response) {
                    is ApiResult.Success -> {
                        response.data?.data?.items?.let {
                            landLineBills.emit(it)
                        }
                    }

                    ApiResult.Empty -> {}
                    is ApiResult.Error -> {

                    }
                }
            }
        }

    }

    private fun inquireGasBill(bill_id: String?, waterOrElectricNumber: String?) {
        navigator?.onRequestStarted()
        viewModelScope.launch {
            // Clears the same flow the water and electricity inquiries use, so only one utility
            // inquiry result is visible at a time.
            batchBills.emit(null)
            safeApiCall(
                view = navigator,
                block = {
                    // Falls back to the bill id when the customer id is missing or yields nothing
                    waterOrElectricNumber?.let { dataManager.getGasBillInquiry(it, "customerId") }
                        ?: bill_id?.let { dataManager.getGasBillInquiry(gasId = it) }
                },
            ).let { response ->
                navigator?.showNothing()
                when (response) {
                    is ApiResult.Success -> {
                        response.data?.data?.items?.map { BillData.GasBill(it) }
                            ?.let { batchBills.emit(it) }
                    }

                    ApiResult.Empty -> {}
                    is ApiResult.Error -> {

                    }
                }
            }
        }

    }


    private fun inquireElectricityBill(value: String) {
        navigator?.onRequestStarted()
        viewModelScope.launch {
            batchBills.emit(null)
            safeApiCall(
                view = navigator,
                block = { dataManager.getElectricityBill(value) },
            ).let { response ->
                navigator?.showNothing()
                when (response) {
                    is ApiResult.Success -> {
                        // A null data, body or items list leaves batchBills null, as cleared
                        // above.
                        response.data?.data?.items?.map { BillData.ElectricityBill(it) }
                            ?.let { batchBills.emit(it) }
                    }

                    ApiResult.Empty -> {}
                    is ApiResult.Error -> {

                    }
                }
            }
        }

    }

    private fun getUtilityMarkUp(utility: String) {
        // Starts the request through inherited code, then collects markUpsFlow. collectLatest
        // forwards only the second element of each pair into utilityMarkUps.
        getMarkUps(utility)
        viewModelScope.launch {
            markUpsFlow.collectLatest { markUps ->
                utilityMarkUps.emit(markUps.second)
            }
        }

    }

    /**
     * userBills is cleared here and again inside getUserBills. RefreshEvent skips this method and
     * calls getUserBills directly.
     */
    override fun refreshBills() {
        viewModelScope.launch {
            userBills.emit(null)
            getUserBills()
        }
    }

    /**
     * Resets only the inquiry results and the add flag. Saved bills and the batch cart keep their
     * values.
     */
    override fun refreshData() {
        viewModelScope.launch {
            landLineBills.emit(null)
            batchBills.emit(null)
            batchAddedState.emit(null)
        }
    }

    /**
     * Clears the cart state before reloading, so observers can tell a reload apart from the
     * previous result.
     */
    fun refreshBatchPaymentBills() {
        viewModelScope.launch {
            batchPaymentState.emit(null)
            getBatchPayment()
        }
    }


    /**
     * No onRequestStarted or showNothing is called here, unlike the other handlers, so a refresh
     * runs without the navigator's progress callbacks.
     */
    private fun getUserBills() {
        viewModelScope.launch {
            userBills.emit(null)
            safeApiCall(
                view = navigator,
                block = { dataManager.getMyInformation() },
            ).let { response ->
                when (response) {
                    is ApiResult.Success -> {
                        response.data?.data?.bills?.let {
                            userBills.emit(it)
                        }
                    }

                    ApiResult.Empty -> {}
                    is ApiResult.Error -> {
                        navigator?.showMessage(response.error.toString())
                    }
                }
            }
        }
    }

    /**
     * Emits 0 each time either list receives a non-null value. The null resets are filtered out,
     * so a scroll to 0 follows only the arrival of new results.
     */
    override fun scrollPosition(): Flow<Int> =
        merge(landLineBills.filterNotNull(), batchBills.filterNotNull()).map { 0 }

    /**
     * A cold flow: each collection makes a new user-info call. It emits once on Success, possibly
     * null, and completes without emitting on Empty or Error.
     */
    override fun userInfo(): Flow<account.ApiResult?> = flow {
        val response = safeApiCall(view = navigator, block = { dataManager.getUserInfo() })
        if (response is ApiResult.Success) emit(response.data)
    }
}
