package ir.mimelin.android.ui.vitrin.charities.viewModel

import androidx.lifecycle.viewModelScope
import app.datamanager.DataManager
import app.network.ApiResult
import app.network.safeApiCall
import app.shop.contract.CharityContract
import app.shop.contract.ShopFilterContract
import app.shop.contract.ShopRoute
import catalog.ProductFilter
import category.CategoryResponse
import elements.ElementsResponse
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
    override val priceRange: StateFlow<Pair<Boolean, Boolean>?> = MutableStateFlow(null)
    override val filterState: StateFlow<ProductFilter.State?> = MutableStateFlow(null)
    override val shopPage: StateFlow<BillData?> = MutableStateFlow(dataManager.getUser())
    private val loadingState2 = MutableStateFlow<Boolean?>(null)
    override val loading: StateFlow<Boolean?> = loadingState2

    private var routesStarted = false

    /**
     * Starts taking the screens' routes once: back and close finish the screen, login asks the
     * user to sign in, and an id route stops that recurrent donation; loading turns true once it
     * is stopped.
     */
    override fun onNavigatorAttached() {
        if (routesStarted) return
        routesStarted = true
        viewModelScope.launch {
            for (route in navigationEvents) {
                when (route) {
                    ShopRoute.BackRoute, ShopRoute.CloseRoute -> getNavigator()?.finish()
                    ShopRoute.LoginRoute -> getNavigator()?.showMustLoginDialog(true)
                    is ShopRoute.IdRoute -> {
                        val result = safeApiCall(view = getNavigator()) { dataManager.deleteAllRecurrentPayments(route.id) }
                        if (result is ApiResult.Success) loadingState2.value = true
                    }
                    else -> {}
                }
            }
        }
    }

    companion object {
        fun apiManagerOf(model: CharityViewModel): DataManager = model.dataManager

        fun elementStateOf(model: CharityViewModel): MutableStateFlow<ElementsResponse.Data?> = model.elementState

        fun markUpStateOf(model: CharityViewModel): MutableStateFlow<Pair<String, ArrayList<MarkupResponse.Markup>>> =
            model.markUpState
    }
}
