package ir.mimelin.android.ui.vitrin.charities.viewModel

import androidx.lifecycle.viewModelScope
import app.datamanager.DataManager
import app.network.ApiResult
import app.network.safeApiCall
import app.shop.contract.CharityContract
import app.shop.contract.ShopFilterContract
import app.shop.contract.ShopRoute
import catalog.ProductFilter
import catalog.ShopRequest
import category.CategoryResponse
import elements.ElementsResponse
import giveaway.RecurrentCharityRequest
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import markup.MarkupResponse
import phonenumber.BillData
import ui.base.viewmodel.BaseViewModel
import ui.base.viewmodel.Navigator2

/**
 * State of the charity screens: the element and markup last shown, the filter of a charity's
 * products, and the routes the screens send. Its server calls are made by the fetchers and
 * runners of this package through [apiManagerOf].
 */
class CharityViewModel(dataManager: DataManager) : BaseViewModel<Navigator2>(dataManager), ShopFilterContract,
    CharityContract {

    private val elementState: MutableStateFlow<ElementsResponse.Data?> = EmptyElementProvider()
    private val markUpState: MutableStateFlow<Pair<String, ArrayList<MarkupResponse.Markup>>> = EmptyMarkUpProvider()

    override val categoryTree: StateFlow<List<CategoryResponse.Data.ListItemData>> = MutableStateFlow(emptyList())
    override val navigationEvents: Channel<ShopRoute> = EventFlowProvider()
    override val priceRange = MutableStateFlow<Pair<Boolean, Boolean>?>(null)
    override val filterState = MutableStateFlow<ProductFilter.State?>(null)
    override val shopPage = MutableStateFlow<BillData?>(dataManager.getUser())
    private val loadingState2 = MutableStateFlow<Boolean?>(null)
    override val loading: StateFlow<Boolean?> = loadingState2

    private var routesStarted = false

    /**
     * Starts taking the screens' routes once: back and close finish the screen, login asks the
     * user to sign in, and an id route stops that recurrent donation; loading turns true once it
     * is stopped, started or changed. Start reads the user's credit again; a charity route loads
     * the store's donation options into filterState, and a donation route turns one on or off,
     * giving priceRange (whether it went through, the state asked for).
     */
    override fun onNavigatorAttached() {
        if (routesStarted) return
        routesStarted = true
        viewModelScope.launch {
            for (route in navigationEvents) {
                when (route) {
                    ShopRoute.BackRoute, ShopRoute.CloseRoute -> getNavigator()?.finish()
                    ShopRoute.LoginRoute -> getNavigator()?.showMustLoginDialog(true)
                    ShopRoute.Start -> {
                        val result = safeApiCall(view = getNavigator()) { dataManager.getUserInfo() }
                        if (result is ApiResult.Success) result.value?.user?.let {
                            dataManager.setUser(it)
                            shopPage.value = it
                        }
                    }
                    is ShopRoute.CharityRoute -> {
                        val result = safeApiCall(view = getNavigator()) { ProfitDonationFetcher(this@CharityViewModel, route.charityId)() }
                        if (result is ApiResult.Success) filterState.value = ProductFilter.State().apply {
                            donations = result.value?.data?.donations
                            shop = result.value?.data?.shop
                        }
                    }
                    is ShopRoute.CharityDonationRoute -> {
                        val result = safeApiCall(view = getNavigator()) {
                            SpecialDonationUpdater(route.isCashbackDonation, route.charityId, route.isDonated, this@CharityViewModel)()
                        }
                        priceRange.value = Pair(result is ApiResult.Success, route.isDonated)
                    }
                    is ShopRoute.ShopRequestRoute -> {
                        val result = safeApiCall(view = getNavigator()) { ActiveRecurrentPaymentRunner(this@CharityViewModel, recurrentRequestOf(route.request))() }
                        if (result is ApiResult.Success) loadingState2.value = true
                    }
                    is ShopRoute.ShopRequestDetailRoute -> {
                        val result = safeApiCall(view = getNavigator()) { dataManager.putRecurrentCharity(recurrentRequestOf(route.request)) }
                        if (result is ApiResult.Success) loadingState2.value = true
                    }
                    is ShopRoute.IdRoute -> {
                        val result = safeApiCall(view = getNavigator()) { dataManager.deleteAllRecurrentPayments(route.id) }
                        if (result is ApiResult.Success) loadingState2.value = true
                    }
                    else -> {}
                }
            }
        }
    }

    private fun recurrentRequestOf(request: ShopRequest) = RecurrentCharityRequest().apply {
        id = request.id
        amount = request.amount
        intervalInDay = request.intervalInDay
    }

    companion object {
        fun apiManagerOf(model: CharityViewModel): DataManager = model.dataManager

        fun elementStateOf(model: CharityViewModel): MutableStateFlow<ElementsResponse.Data?> = model.elementState

        fun markUpStateOf(model: CharityViewModel): MutableStateFlow<Pair<String, ArrayList<MarkupResponse.Markup>>> =
            model.markUpState
    }
}
