/*
 * Serves the police-inquiry and freeway-toll screens. Requests arrive as RequestAction values on a
 * channel, and onNavigatorAttached drains it and hands each one to a fetch, detail or payment
 * method. Network calls run in viewModelScope through safeApiCall, between navigator
 * onRequestStarted and onRetry calls. Successful payloads go into state or shared flows that the
 * UI reads through the contract getters. Payment requests go to the presenter after the current
 * navigator is attached to it.
 */
package ir.mimelin.android.ui.policeInquiryServices.viewModel

import androidx.lifecycle.viewModelScope
import ui.base.viewmodel.BaseViewModel
import ui.base.viewmodel.Navigator2
import freeway.tolls.JaltaLiaInquiryRequest as AutoInquiry
import freeway.FreewayTollsRequest
import freeway.tolls.FreewayTollsResponse
import freeway.tolls.InquiriesDetailsResponse
import freeway.tolls.InquiriesResponse
import freeway.tolls.InquiryDetailsRequest
import freeway.tolls.LicenseStatusInquiry
import freeway.tolls.JaltaLiaInquiryRequest
import freeway.tolls.NegativeScoreInquiry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import markup.MarkupResponse
import app.network.ApiResult
import app.network.safeApiCall
import app.datamanager.DataManager
import app.request.RequestAction
import app.request.ActionSource
import app.request.contract.RequestContract
import presenter.TransactionPresenter

class CarServicesViewModel(dataManager: DataManager, private val presenter: TransactionPresenter) :
    BaseViewModel<Navigator2>(dataManager),
    ActionSource, RequestContract {

    // collector of the markup flow, started only once
    private var job: Job? = null

    /**
     * Only the first call launches the collector, because job stays set afterwards. Later keys
     * reuse it and just trigger getMarkUps again. collectLatest cancels an unfinished emit when a
     * newer pair arrives, and only the pair's second element is forwarded.
     */
    fun fetchMarkupByKey(key: String) {
        getNavigator()?.onRequestStarted()
        getMarkUps(key)
        if (job == null) {
            job = viewModelScope.launch {
                markUpsFlow.collectLatest {
                    getNavigator()?.onRetry()
                    markupFlow.emit(it.second)
                }
            }
        }
    }

    fun getInquiries() {
        getNavigator()?.onRequestStarted()
        viewModelScope.launch {
            val inquiries = safeApiCall(view = getNavigator()) {
                dataManager.postNajiTransactionReports()
            }
            // The navigator callback is switched to the main dispatcher before it runs, whatever
            // dispatcher safeApiCall returned on.
            withContext(Dispatchers.Main) { getNavigator()?.onRetry() }
            // A non-Success result returns without emitting. A null anywhere in the response chain
            // becomes an empty list, so the state only leaves its initial null once a Success
            // arrives.
            if (inquiries !is ApiResult.Success) return@launch
            inquiriesState.emit(inquiries.data?.data?.najiServiceTransactionReports ?: emptyList())
        }
    }

    fun getInquiryDetails(inquiryId: String) {
        getNavigator()?.onRequestStarted()
        viewModelScope.launch {
            val details = safeApiCall(view = getNavigator()) {
                dataManager.postNajiTransactionReportsDetail(InquiryDetailsRequest(inquiryId))
            }
            getNavigator()?.onRetry()
            if (details !is ApiResult.Success) return@launch
            // A Success with a null payload ends the coroutine without emitting, so the previous
            // details stay in the state.
            inquiryDetailsState.emit(details.data?.data ?: return@launch)
        }
    }

    fun submitRequestA(request: AutoInquiry) {
        // The presenter is attached only when a navigator exists, but the payment call is made
        // either way.
        getNavigator()?.let { presenter.attachView(it) }
        presenter.payPoliceInquiry(request)
    }

    fun submitRequestG(request: LicenseStatusInquiry) {
        getNavigator()?.let { presenter.attachView(it) }
        presenter.payLicenseStatusInquiry(request)
    }

    fun submitRequestH(request: JaltaLiaInquiryRequest) {
        getNavigator()?.let { presenter.attachView(it) }
        presenter.payJaltaLiaInquiry(request)
    }

    fun submitRequestI(request: NegativeScoreInquiry) {
        getNavigator()?.let { presenter.attachView(it) }
        presenter.payNegativeScoreInquiry(request)
    }

    /**
     * A default Channel has no buffer, so a send suspends until the consumer loop takes the
     * action.
     */
    private val intentChannel = Channel<RequestAction>()
    override val actions: Channel<RequestAction> = intentChannel
    override fun onNavigatorAttached() {
        viewModelScope.launch {
            // Actions are handled one at a time in arrival order. Each handler only starts its own
            // coroutine or presenter call, so the loop does not wait for network replies.
            actions.consumeEach {
                when (it) {
                    RequestAction.EmptyAction -> getInquiries()
                    is RequestAction.KeyAction -> fetchMarkupByKey(it.key)
                    is RequestAction.SubmitTrafficFinesRequest -> submitRequestA(it.request)
                    is RequestAction.SubmitLicenseStatusInquiry -> submitRequestG(it.request)
                    is RequestAction.SubmitJaltaLiaInquiry -> submitRequestH(it.request)
                    is RequestAction.SubmitNegativeScoreInquiry -> submitRequestI(it.request)
                    is RequestAction.InquiryAction -> getInquiryDetails(it.inquiryId)
                    is RequestAction.SubmitRequest -> inquiryFreewayTolls(it.request)
                }
            }
        }
    }

    //freeway tolls feature
    fun inquiryFreewayTolls(request: FreewayTollsRequest) {
        getNavigator()?.onRequestStarted()
        viewModelScope.launch {
            val freewayTolls = safeApiCall(view = getNavigator()) {
                dataManager.postFreewayTollBill(request)
            }
            withContext(Dispatchers.Main) { getNavigator()?.onRetry() }
            when (freewayTolls) {
                is ApiResult.Success -> {
                    // The success flag is emitted before the data. A null data payload then ends
                    // the coroutine, leaving freewayTollsState unchanged.
                    freewayTolls.data?.success?.let { progressFlow.emit(it) }
                    freewayTollsState.emit(
                        freewayTolls.data?.data ?: return@launch
                    )
                }
                is ApiResult.Error -> {
                    // A null error message is shown as an empty string. The else branch ignores
                    // any other result type without a message.
                    getNavigator()?.showErrorMessage(freewayTolls.message ?: "")
                }
                else -> {}
            }
        }
    }

    //markup
    private val markupFlow = MutableSharedFlow<ArrayList<MarkupResponse.Markup>>()
    /**
     * This returns the mutable flow itself, so callers can emit into it as well as collect.
     */
    fun getMarkupFlow() = markupFlow

    //success flag of the freeway tolls response
    private val progressFlow = MutableSharedFlow<Boolean>()
    /**
     * The shared flow has no replay, so only collectors active at emit time see each flag.
     */
    override fun observeLoading(): SharedFlow<Boolean> = progressFlow

    //freeway tolls
    private val freewayTollsState = MutableStateFlow<FreewayTollsResponse.FreewayTolls?>(null)
    /**
     * It starts as null until the first toll payload. Because it is a StateFlow, an equal payload
     * emitted again does not reach collectors.
     */
    override fun freewayTollsFlow(): StateFlow<FreewayTollsResponse.FreewayTolls?> = freewayTollsState

    //inquiries details
    private val inquiryDetailsState = MutableStateFlow<InquiriesDetailsResponse.Data?>(null)
    override fun inquiryDetailsFlow(): StateFlow<InquiriesDetailsResponse.Data?> = inquiryDetailsState

    //inquiries
    private val inquiriesState = MutableStateFlow<List<InquiriesResponse.NajiServiceTransactionReportsItem>?>(null)
    /**
     * It stays null until the first successful reports call and becomes a list, possibly empty,
     * after that.
     */
    override fun inquiriesFlow(): StateFlow<List<InquiriesResponse.NajiServiceTransactionReportsItem>?> = inquiriesState
}
