/*
 * Holds the state for a user's stored information, debit cards, banner and markup lists, and turns
 * CardAction values sent on a channel into data-manager calls. onNavigatorAttached starts the loop
 * that reads the channel. Each handler shows progress through the navigator, calls the data
 * manager, mostly through safeApiCall, and writes the result into a private flow that the
 * interface properties expose. Markup lists fetched by key are cached in markupList and pushed
 * through a shared flow. The channel is read only after onNavigatorAttached runs, so until then a
 * send suspends.
 */
package ir.mimelin.android.ui.information.viewModel

import androidx.lifecycle.viewModelScope
import element.ElementType
import analytics.Section
import app.datamanager.DataManager
import app.network.ApiResult
import app.network.safeApiCall
import app.payment.CardAction
import app.payment.DebitCardActions
import app.payment.CardStateView
import billsuggestion.BillSuggestionHolder
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import app.element.ElementRequest
import elements.ElementsResponse
import ir.mimelin.android.data.model.api.information.InformationData
import markup.MarkupResponse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ui.base.viewmodel.BaseViewModel
import ui.base.viewmodel.Navigator2

class MyInformationViewModel(dataManager: DataManager) : BaseViewModel<Navigator2>(dataManager),
    CardStateView,
    DebitCardActions {

    //region States

    private var bannerState: MutableStateFlow<ElementsResponse.Data?> = MutableStateFlow(null)
    private var loadingState2: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    private var editState: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    private var deleteState: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    private var informationDataState: MutableStateFlow<InformationData?> = MutableStateFlow(null)
    private var debitCardsState: MutableStateFlow<List<DebitCard>?> = MutableStateFlow(null)

    /**
     * These getters map interface names onto the private flows: isLoading returns deleteState,
     * isCardEnabled returns editState and paymentResult returns bannerState. Each call returns the
     * same flow instance.
     */
    override val isLoading get() = deleteState
    override val isCardEnabled get() = editState
    override val paymentResult get() = bannerState
    override val information get() = informationDataState
    override val debitCards get() = debitCardsState
    //endregion

    private val intentChannelLazy = lazy { Channel<CardAction>(onUndeliveredElement = { }) }
    /**
     * Despite its name, errors is the inbound action channel: callers send CardAction values and
     * onNavigatorAttached consumes them.
     */
    override val errors get() = intentChannelLazy.value

    /**
     * A linear cache of markup items keyed by markup key. Entries are added only for non-null item
     * lists and are never removed.
     */
    private val markupList = arrayListOf<Pair<String, ArrayList<MarkupResponse.Markup>>>()
    /**
     * There is no replay, so an emit reaches only collectors that are already subscribed, and a
     * later collector does not see earlier markup.
     */
    private val markupFlowLazy = lazy {
        MutableSharedFlow<Pair<String, ArrayList<MarkupResponse.Markup>>>()
    }

    override val pendingItems get() = markupFlowInstance()

    private fun markupFlowInstance() = markupFlowLazy.value


    override fun onNavigatorAttached() {
        viewModelScope.launch {
            // Actions are handled one at a time, but most handlers launch their own coroutine, so
            // the loop moves on quickly. consumeEach also cancels the channel when the loop ends
            // with viewModelScope.
            errors.consumeEach {
                when (it) {
                    // Back and Refresh both clear the information and card flows and reload them.
                    CardAction.Back -> {
                        refreshData()
                    }

                    is CardAction.OpenMarkup -> {
                        getMarkup(it.markupKey)
                    }

                    CardAction.Refresh -> {
                        refreshData()
                    }

                    // Close only loads the banner, and getBanner skips this once a banner is
                    // present.
                    CardAction.Close -> {
                        getBanner()
                    }

                    is CardAction.ShowInfo -> {
                        // ShowInfo leads to deleting the information entry with that id, and
                        // Submit leads to editing it.
                        deleteInformationData(it.infoId)
                    }

                    is CardAction.Submit -> {
                        editInformationData(it.request)
                    }
                }
            }
        }
    }


    /**
     * deleteDebitCard is called directly on the calling thread. The message and deleteState = true
     * follow once that call returns, and showNothing may run before the launched emit does.
     */
    override fun deleteCardInfo(deleteId: String) {
        getNavigator()?.showProgress()
        dataManager.deleteDebitCard(deleteId)
        getNavigator()?.showMessage("حذف با موفقیت انجام شد")
        viewModelScope.launch {
            deleteState.emit(true)
        }
        getNavigator()?.showNothing()
    }

    /**
     * Both flows are set to null before reloading, so collectors see an empty state first. The
     * emits run in the same coroutine ahead of getInformationData.
     */
    fun refreshData() {
        viewModelScope.launch {
            informationDataState.emit(null)
            debitCardsState.emit(null)
            getInformationData()
        }
    }

    /**
     * StateFlow drops a value equal to the current one, so deleteState must go back to null before
     * another true can reach collectors.
     */
    override fun refreshDeleteStateFlow() {
        viewModelScope.launch {
            deleteState.emit(null)
        }
    }

    private fun refreshInformationData() {
        viewModelScope.launch {
            informationDataState.emit(null)
        }
    }

    /**
     * Collectors receive an empty item list, while the cached entries in markupList stay in place.
     */
    override fun clearMarkupFlow() {
        viewModelScope.launch {
            markupFlowInstance().emit(Pair("", arrayListOf()))
        }
    }

    private fun getBanner() {
        // After a success with non-null data, later Close actions return here. A null result
        // leaves the state null, so the next Close requests the banner again.
        if (bannerState.value != null) return

        viewModelScope.launch {
            when (val resultRepo = safeApiCall(
                view = getNavigator(),
                block = {
                    dataManager.getElementsBySection(
                        Section.MyInformation.section,
                        ElementRequest(
                            elementType = ElementType.BANNER
                        ).toMap()
                    )
                },
            )) {
                is ApiResult.Success -> {
                    // Other results fall through to the empty branch and leave bannerState
                    // unchanged.
                    bannerState.emit(resultRepo.value?.data)
                }

                else -> {

                }
            }
        }
    }

    /**
     * Progress is shown once, and the information request hides it. The card list is fetched only
     * after infoJob has finished.
     */
    private fun getInformationData() {
        getNavigator()?.showProgress()
        viewModelScope.launch {
            val infoJob = launch {
                val resultRepo = safeApiCall(
                    view = getNavigator(),
                    block = { dataManager.getMyInformation() },
                )
                // Progress is hidden before the result is inspected, so this happens on success
                // and on error.
                getNavigator()?.showNothing()
                when (resultRepo) {
                    is ApiResult.Success -> {
                        informationDataState.emit(resultRepo.value?.data)
                    }

                    is ApiResult.Error -> {
                        getNavigator()?.showMessage(resultRepo.error.toString())
                    }

                    else -> {}
                }
            }
            // Debit cards are loaded only after the information request has finished
            infoJob.join()
            // This runs after join returns, whatever ApiResult the information request produced.
            launch {
                debitCardsState.emit(dataManager.getDebitCards())
            }
        }
    }

    private fun editInformationData(request: BillSuggestionHolder) {
        getNavigator()?.showProgress()
        viewModelScope.launch {
            val resultRepo = safeApiCall(
                view = getNavigator(),
                block = { dataManager.updateMyInformation(request) },
            )
            getNavigator()?.showNothing()
            when (resultRepo) {
                is ApiResult.Success -> {
                    getNavigator()?.showMessage("تغییرات با موفقیت انجام شد.")
                    refreshInformationData()
                    // The response's success flag, which may be null, goes into editState, and the
                    // returned data replaces the information state.
                    editState.value = resultRepo.value?.success
                    informationDataState.value = resultRepo.value?.data
                }

                is ApiResult.Error -> {
                    getNavigator()?.showMessage(resultRepo.error.toString())
                }

                else -> {}
            }
        }
    }


    /**
     * This mirrors editInformationData: the success flag goes into deleteState, which callers see
     * as isLoading, and the returned data replaces informationDataState.
     */
    fun deleteInformationData(id: String) {
        getNavigator()?.showProgress()
        viewModelScope.launch {
            val resultRepo = safeApiCall(
                view = getNavigator(),
                block = { dataManager.deleteMyInformation(id) },
            )
            getNavigator()?.showNothing()
            when (resultRepo) {
                is ApiResult.Success -> {
                    getNavigator()?.showMessage("حذف با موفقیت انجام شد.")
                    refreshInformationData()
                    deleteState.value = resultRepo.value?.success
                    informationDataState.value = resultRepo.value?.data
                }

                is ApiResult.Error -> {
                    getNavigator()?.showMessage(resultRepo.error.toString())
                }

                else -> {}
            }
        }

    }


    /**
     * For example, the first OpenMarkup("a") fetches and caches the items. A second
     * OpenMarkup("a") emits the cached list without a request, and a cached empty list emits
     * nothing.
     */
    private fun getMarkup(key: String) {
        val model = markupList.firstOrNull {
            it.first == key
        }
        if (model != null) {
            if (model.second.isNotEmpty()) {
                viewModelScope.launch {
                    markupFlowInstance().emit(
                        Pair(
                            key,
                            model.second,
                        )
                    )
                }
            }
        } else {
            viewModelScope.launch {
                when (val resultRepo =
                    safeApiCall(view = getNavigator(), block = { dataManager.getMarkup(key) })) {
                    is ApiResult.Success -> {
                        val items = resultRepo.value?.data?.items
                        if (items != null) {
                            // A null item list is not cached, so the next request for that key
                            // fetches again.
                            markupList.add(Pair(key, items))
                            markupFlowInstance().emit(
                                Pair(
                                    key,
                                    items,
                                )
                            )
                        }
                    }

                    else -> {

                    }
                }
            }
        }

    }

}
