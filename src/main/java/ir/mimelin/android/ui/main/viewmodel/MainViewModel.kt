/*
 * Backs the main screen by taking MainIntent values from one channel and sending each to a loader
 * that calls DataManager through safeApiCall. Each loader publishes its result into its own
 * StateFlow, which the screen observes. Most loaders return early while their flow already holds a
 * value, so data is fetched once and reused until something sets the flow back to null, as
 * updateReferIds and updatePreregisterFriends do. The intent loop starts on the first
 * attachNavigator, and because the channel has no buffer, a send suspends until that loop receives
 * it. Markups go out through a SharedFlow backed by an in-memory cache, while channels and the
 * income guide are paging streams cached in viewModelScope.
 */
package ir.mimelin.android.ui.main.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import phonenumber.LatestInviteesResponse
import phonenumber.InviteResponse
import api.ProfitItem
import api.ProfitListRequest
import api.ProfitRequest
import phonenumber.ReferIdsResponse
import phonenumber.RolesResponse
import phonenumber.BillData
import banner.BannerRequest
import elements.ElementsResponse
import ui.base.viewmodel.BaseViewModel
import ui.channel.BaseChannelView
import ui.channel.ChannelPagingSource
import ui.channel.ChannelScreen
import channel.CreditState
import ui.channel.DetailsView
import ui.channel.FilterView
import ui.base.viewmodel.ViewModelContract
import ui.channel.ChannelListView
import app.datamanager.DataManager
import element.ElementType
import element.toSliderItems
import components.ComponentsResponse
import home.MainContract
import intent.MainIntent
import phonenumber.InviteesResponse
import ir.mimelin.android.data.model.api.element.Element
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import learn.IncomeGuidePagingSource
import app.main.ui.MainView
import markup.MarkupResponse
import app.messaging.Channel as ChannelItem
import app.network.ApiResult as CallResult
import app.network.safeApiCall
import service.ServiceItem
import settings.AppSettings
import showcase.ShowcaseState

/**
 * Implements every screen contract listed below, so each screen that holds one of these interfaces
 * reads the same flows and cached values.
 */
@StabilityInferred(parameters = 0)
class MainViewModel(dataManager: DataManager) :
    BaseViewModel<MainView>(dataManager),
    DetailsView,
    BaseChannelView,
    FilterView,
    ChannelListView,
    CreditState,
    ChannelScreen,
    ViewModelContract<MainView>,
    MainContract {

    private var selectedTab: Int = 0
    /**
     * Set by refreshUserInfo when the locally stored user id differs from the id the server
     * returns, and read back through isUserChanged.
     */
    private var userChanged: Boolean = false
    /**
     * A rendezvous channel with no buffer: each send suspends until the handleIntent loop takes
     * the intent.
     */
    private val intentChannel = Channel<MainIntent>()
    /**
     * Null means no user is loaded, or the app is not in server mode; refreshUserInfo also writes
     * null when its fetch fails.
     */
    private val userState = MutableStateFlow<BillData?>(null)
    private val roleState by lazy { MutableStateFlow<RolesResponse.Data.Role?>(null) }
    /**
     * Lets attachNavigator launch the intent loop only once for the lifetime of this ViewModel.
     */
    private var isFirstStart = true
    /**
     * Has no replay, so a collector only receives pairs emitted while it is subscribed; earlier
     * markups are not delivered to it.
     */
    private val markupFlow by lazy { MutableSharedFlow<Pair<String, ArrayList<MarkupResponse.Markup>>>() }
    /**
     * Seeded from the stored flag the first time it is read; DismissHint saves the flag and then
     * emits true.
     */
    private val hintDismissed by lazy { MutableStateFlow(dataManager.isHintDismissed()) }
    /**
     * Holds at most one entry per markup type, because getMarkUp removes any old entry for a type
     * before appending the new one.
     */
    private val markupCache = ArrayList<Pair<String, ArrayList<MarkupResponse.Markup>>>()
    private val referIds by lazy { MutableStateFlow<ReferIdsResponse?>(null) }
    /**
     * For this and the similar flows below, null means not fetched yet. A loader that stores a
     * fallback such as "0" or 0 on failure will not fetch again, while one that leaves null will
     * retry on the next intent.
     */
    private var totalInvitees = MutableStateFlow<String?>(null)
    private var lastWeekInvitees = MutableStateFlow<String?>(null)
    private var preRegisteredFriends = MutableStateFlow<InviteResponse.Data?>(null)
    /**
     * Holds the sum of invitee counts from getInvitees, or 0 when the call fails.
     */
    private var deletedReferIdInvitees = MutableStateFlow<Int?>(null)
    private val latestInvitees = MutableStateFlow<ArrayList<LatestInviteesResponse.Invitee>?>(null)
    private val idsBanner = MutableStateFlow<ElementsResponse.Data?>(null)
    private var minCreditTransfer = MutableStateFlow<String?>(null)
    private var incomeBanner = MutableStateFlow<ElementsResponse.Data?>(null)
    private val inviteesBanner by lazy { MutableStateFlow<ElementsResponse.Data?>(null) }
    internal var todayUserProfit = MutableStateFlow<Int?>(null)
    private var latestProfitList = MutableStateFlow<ArrayList<ProfitItem>?>(null)
    private var showcaseSlider = MutableStateFlow<ShowcaseState.Content?>(null)
    private var showcaseBanner = MutableStateFlow<ElementsResponse.Data?>(null)
    /**
     * Null until a GetChannels intent with shouldLoad arrives; each load replaces the held paging
     * flow with a new one.
     */
    private val channels = MutableStateFlow<Flow<PagingData<ChannelItem>>?>(null)
    private val channelsState: StateFlow<Flow<PagingData<ChannelItem>>?> = channels
    private val inviteesState by lazy { MutableStateFlow<InviteesResponse.State?>(null) }
    private val selectedService by lazy { MutableStateFlow<ServiceItem?>(null) }
    /**
     * An identity marker: GetLearnComponents compares against it with === to detect that no page
     * has been delivered yet.
     */
    private val emptyLearnComponents = PagingData.empty<ComponentsResponse.Item>()
    internal val learnComponentPaging by lazy { MutableStateFlow(emptyLearnComponents) }
    private val learnComponents: StateFlow<PagingData<ComponentsResponse.Item>> = learnComponentPaging.asStateFlow()

    /**
     * Called from its own coroutine because it suspends. A failed or empty response still stores
     * Content with an empty slider list, so the non-null guard prevents a refetch.
     */
    private suspend fun performShowcaseSlider() {
        if (getShowcaseFlow().value != null) return
        val request = BannerRequest(event = ElementType.SLIDER, productGroup = "showcase")
        val newResult = safeApiCall(view = getNavigator()) {
            dataManager.getElementsBySection("showcase", request.toMap())
        }
        val elements: List<Element> =
            if (newResult is CallResult.Success) newResult.data?.data?.elements ?: emptyList() else emptyList()
        showcaseSlider.value = ShowcaseState.Content(11f, toSliderItems(elements))
    }

    /**
     * Only the first attach starts the loop consuming intentChannel; a later attach (a recreated
     * screen) keeps using it, so one receiver handles every intent.
     */
    override fun attachNavigator(navigator: MainView) {
        // The qualified super call picks BaseViewModel's implementation among the several
        // supertypes.
        super<BaseViewModel>.attachNavigator(navigator)
        if (isFirstStart) {
            isFirstStart = false
            viewModelScope.launch {
                handleIntent()
            }
        }
    }

    /**
     * The first load requests 10 items and later loads 5 each. The factory builds a fresh
     * ChannelPagingSource on every invalidation, using whatever navigator is attached at that
     * moment.
     */
    private fun createPagingFlow(): Flow<PagingData<ChannelItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = 5,
                enablePlaceholders = false,
                initialLoadSize = 10
            ),
            pagingSourceFactory = { ChannelPagingSource(dataManager, getNavigator()) }
        ).flow
    }

    /**
     * Sums count over all invitees; for example, counts 2 and 3 store 5. A failure stores 0, which
     * also stops any retry.
     */
    private fun getDeletedReferIdInvitees() {
        if (deletedReferIdInvitees.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { dataManager.getInvitees() }
            deletedReferIdInvitees.value = if (result is CallResult.Success) {
                var total = 0
                result.data?.data?.invitees?.forEachIndexed { _, invitee -> total += invitee.count }
                total
            } else {
                0
            }
        }
    }

    /**
     * Emits only on success, so after a failure the flow stays null and the next GetIdsBanner
     * tries again; a success whose body lacks data also leaves it null.
     */
    private fun getIdsBanner() {
        if (idsBanner.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { IdsBannerLoader(this@MainViewModel)() }
            if (result is CallResult.Success) idsBanner.emit(result.data?.data)
        }
    }

    /**
     * Same pattern as getIdsBanner: a failure leaves null, so the next intent retries.
     */
    private fun getIncomeBanner() {
        if (incomeBanner.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { IncomeBannerLoader(this@MainViewModel)() }
            if (result is CallResult.Success) incomeBanner.emit(result.data?.data)
        }
    }

    /**
     * Same pattern as getIdsBanner, retried while the flow is still null.
     */
    private fun getInviteesBanner() {
        if (inviteesBanner.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { InviteesBannerLoader(this@MainViewModel)() }
            if (result is CallResult.Success) inviteesBanner.emit(result.data?.data)
        }
    }

    /**
     * Converts the count to text, so a count of 7 becomes "7". A missing count or a failed call
     * both store "0", which ends further fetching.
     */
    private fun getLastWeekInvitees() {
        if (lastWeekInvitees.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { LastWeekInviteesLoader(this@MainViewModel)() }
            lastWeekInvitees.value =
                if (result is CallResult.Success) (result.data?.data?.count ?: 0).toString() else "0"
        }
    }

    /**
     * A failure stores null, so the next GetLatestInvitees tries again.
     */
    private fun getLatestInvitees() {
        if (latestInvitees.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { dataManager.getLatestInvitees() }
            latestInvitees.value = if (result is CallResult.Success) result.data?.invitees else null
        }
    }

    /**
     * Also triggered by getTodayUserProfit; a failure leaves null and allows a retry.
     */
    private fun getLatestProfitList() {
        if (latestProfitList.value != null) return
        viewModelScope.launch {
            val params = ProfitListRequest(0, 3).toMap()
            val result = safeApiCall(view = getNavigator()) { dataManager.getWalletLatest(params) }
            latestProfitList.value = if (result is CallResult.Success) result.data?.data?.profits else null
        }
    }

    /**
     * Loads one item per page, including the initial load, from the "incomeGuide" source.
     */
    private fun createIncomeGuidePagingFlow(): Flow<PagingData<ComponentsResponse.Item>> {
        return Pager(
            config = PagingConfig(
                pageSize = 1,
                enablePlaceholders = false,
                initialLoadSize = 1
            ),
            pagingSourceFactory = { IncomeGuidePagingSource(dataManager, getNavigator(), "incomeGuide") }
        ).flow
    }

    /**
     * A cache hit counts only when the stored list is non-empty, so a type whose earlier fetch
     * failed or returned nothing is fetched again. For example, a type cached with an empty list
     * triggers a new request, and its old entry is replaced by the new result.
     */
    private fun getMarkUp(type: String) {
        val cached = markupCache.firstOrNull { it.first == type }?.second
        if (cached != null && cached.isNotEmpty()) {
            viewModelScope.launch {
                markupFlow.emit(type to cached)
            }
        } else {
            viewModelScope.launch {
                val result = safeApiCall(view = getNavigator()) { dataManager.getMarkup(type) }
                // The lookup runs after the network call returns, so an entry added by another
                // call during the wait is also replaced.
                val existing = markupCache.withIndex().firstOrNull { it.value.first == type }
                if (existing != null) {
                    markupCache.removeAt(existing.index)
                }
                val list =
                    if (result is CallResult.Success) result.data?.data?.items ?: arrayListOf() else arrayListOf()
                markupCache.add(type to list)
                // The entry just appended is always last, so this emits the pair for the requested
                // type.
                markupFlow.emit(markupCache.last())
            }
        }
    }

    /**
     * A failure emits "0" and ends fetching. A success without minCredit emits null, so the next
     * intent fetches again.
     */
    private fun getMinCreditTransfer() {
        if (minCreditTransfer.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { dataManager.getProfitToCreditConvertLimits() }
            if (result is CallResult.Success) {
                minCreditTransfer.emit(result.data?.data?.minCredit?.toString())
            } else {
                minCreditTransfer.emit("0")
            }
        }
    }

    private fun getPreRegisteredFriendsData() {
        if (preRegisteredFriends.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { dataManager.getPreregisterFriends() }
            preRegisteredFriends.value = if (result is CallResult.Success) result.data?.data else null
        }
    }

    /**
     * A failure emits null, which leaves the guard open for a retry on the next GetShowCaseBanner.
     */
    private fun getShowCaseBanner() {
        if (showcaseBanner.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { ShowCaseBannerFetch() }
            if (result is CallResult.Success) {
                showcaseBanner.emit(result.data?.data)
            } else {
                showcaseBanner.emit(null)
            }
        }
    }

    /**
     * Whatever the outcome, it first makes sure user info is loaded and the latest profit list is
     * requested. It then stores the amount of the first item with type 0, or 0 if none. For
     * example, items (type 1, 50) and (type 0, 120) store 120.
     */
    private fun getTodayUserProfit() {
        if (todayUserProfit.value != null) return
        viewModelScope.launch {
            val request = ProfitRequest(0, 1)
            val result = safeApiCall(view = getNavigator()) { dataManager.getWalletOveralldaily(request.toMap()) }
            val profit = if (result is CallResult.Success) {
                getOrLoadUserInfo()
                getLatestProfitList()
                result.data?.items?.firstOrNull { it.type == 0 }?.amount ?: 0
            } else {
                getOrLoadUserInfo()
                getLatestProfitList()
                0
            }
            todayUserProfit.value = profit
        }
    }

    /**
     * Reads the invitee count from the full user info response rather than from an invitee
     * endpoint, storing "0" on failure.
     */
    private fun getTotalInvitees() {
        if (totalInvitees.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { dataManager.getUserInfo() }
            totalInvitees.value =
                if (result is CallResult.Success) (result.data?.user?.invitees?.count ?: 0).toString() else "0"
        }
    }

    /**
     * Always returns the same flow. When it is empty, a coroutine fills it from the locally stored
     * user, so callers see the value arrive later and not in the returned snapshot.
     */
    override fun getOrLoadUserInfo(): StateFlow<BillData?> {
        if (userState.value != null) {
            return userState
        }
        getLocalUserInfo()
        return userState
    }

    override fun deleteReferId(id: String): Boolean {
        var deleted = false
        viewModelScope.launch {
            // On success, the refer id list is cleared and fetched again through updateReferIds.
            val result = safeApiCall(view = getNavigator()) { dataManager.deleteReferId(id) }
            deleted = if (result is CallResult.Success) {
                updateReferIds()
                true
            } else {
                false
            }
        }
        return deleted
    }

    /**
     * A failure stores null, so the guard lets the next GetReferIds call retry.
     */
    private fun performGetReferIds() {
        if (referIds.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { dataManager.getDetailedMyReferIds() }
            referIds.value = if (result is CallResult.Success) result.data else null
        }
    }

    /**
     * Clears the flow first so the null guard in getPreRegisteredFriendsData lets a new fetch run.
     */
    override fun updatePreregisterFriends() {
        viewModelScope.launch {
            preRegisteredFriends.emit(null)
            getPreRegisteredFriendsData()
        }
    }

    private fun performReadLearnComponent(id: String) {
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { dataManager.markComponentAsRead(id) }
            val isRead = result is CallResult.Success
        }
    }

    override fun getIntentChannel(): Channel<MainIntent> = intentChannel

    override fun getDeletedReferIdInviteesCount(): StateFlow<Int?> = deletedReferIdInvitees

    /**
     * Outside server mode it publishes null and stops. Otherwise it shows the stored user at once,
     * then replaces it with the server copy, or with null if the call fails.
     */
    private fun refreshUserInfo() {
        viewModelScope.launch {
            if (!dataManager.isServerMode()) {
                userState.value = null
                return@launch
            }
            userState.value = dataManager.getUser()
            val result = safeApiCall(view = getNavigator()) { dataManager.getUserInfo() }
            userState.value = if (result is CallResult.Success) {
                // The comparison must run before setUser below; once the server user is stored,
                // the ids would always match.
                setUserChanged(dataManager.getUser()?.id != result.data?.user?.id)
                if (isUserChanged()) {
                    getNavigator()?.onUserChanged()
                }
                val unreadCount = result.data?.user?.unread?.count
                // A badge is shown only for a positive unread count; zero or missing shows
                // nothing.
                if (unreadCount != null && unreadCount > 0) {
                    getNavigator()?.showUnreadCount(unreadCount)
                }
                dataManager.setUser(result.data?.user)
                result.data?.user
            } else {
                null
            }
        }
    }

    override fun getLearnComponents(): StateFlow<PagingData<ComponentsResponse.Item>> = learnComponents

    override fun setUserChanged(changed: Boolean) {
        userChanged = changed
    }

    override fun setUserInfo(user: BillData?) {
        userState.value = user
    }

    override fun getLatestProfits(): StateFlow<ArrayList<ProfitItem>?> = latestProfitList

    override fun getTotalInviteesCount(): StateFlow<String?> = totalInvitees

    fun getLastWeekInviteesCount(): StateFlow<String?> = lastWeekInvitees

    override fun getInviteesBannerFlow(): StateFlow<ElementsResponse.Data?> = inviteesBanner

    /**
     * Each call builds a new Pager, caches it in viewModelScope and replaces the held flow, so
     * screens collecting channelsState switch to the new stream.
     */
    private fun getChannels() {
        viewModelScope.launch {
            val pagingFlow = createPagingFlow().cachedIn(viewModelScope)
            channels.emit(pagingFlow)
        }
    }

    override fun getInviteesState(): StateFlow<InviteesResponse.State?> = inviteesState

    override fun getReferIds(): StateFlow<ReferIdsResponse?> = referIds

    override fun getAppSettings(): AppSettings = dataManager.getSettings()

    override fun getRoleFlow(): StateFlow<RolesResponse.Data.Role?> = roleState

    /**
     * A retry repeats the full user refresh, including the server-mode check.
     */
    override fun onRetry() {
        refreshUserInfo()
    }

    /**
     * Sends a pair with an empty type and empty list to current collectors. markupCache is left
     * unchanged, so a later getMarkUp still serves cached lists.
     */
    override fun clearMarkupFlow() {
        viewModelScope.launch {
            markupFlow.emit("" to ArrayList())
        }
    }

    /**
     * collectLatest keeps running in viewModelScope and copies each PagingData into
     * learnComponentPaging. Once the first one arrives, the value is no longer the empty marker,
     * so later GetLearnComponents intents skip this.
     */
    private fun getLearnComponentPagingData() {
        viewModelScope.launch {
            val pagingFlow = createIncomeGuidePagingFlow().cachedIn(viewModelScope)
            pagingFlow.collectLatest { learnComponentPaging.value = it }
        }
    }

    /**
     * Exposes a read-only view, so only DismissHint can change the value.
     */
    override fun getHintDismissed(): StateFlow<Boolean> = hintDismissed.asStateFlow()

    override fun getUserInfo(): StateFlow<BillData?> = userState

    override fun getShowcaseBannerFlow(): StateFlow<ElementsResponse.Data?> = showcaseBanner

    /**
     * Reads only the locally stored user and makes no network call.
     */
    private fun getLocalUserInfo() {
        viewModelScope.launch {
            userState.emit(dataManager.getUser())
        }
    }

    override fun getMarkups(): SharedFlow<Pair<String, ArrayList<MarkupResponse.Markup>>> = markupFlow

    override fun getIncomeBannerFlow(): StateFlow<ElementsResponse.Data?> = incomeBanner

    override fun isUserChanged(): Boolean = userChanged

    override fun selectTab(position: Int) {
        this.selectedTab = position
    }

    override fun getChannelsPagingFlow(): StateFlow<Flow<PagingData<ChannelItem>>?> = channelsState

    override fun getShowcaseFlow(): StateFlow<ShowcaseState.Content?> = showcaseSlider

    override fun getIdsBannerFlow(): StateFlow<ElementsResponse.Data?> = idsBanner

    override fun getTodayProfitFlow(): StateFlow<Int?> = todayUserProfit

    /**
     * Processes intents one at a time. Most branches launch their own coroutine or call a loader
     * that does, so the loop does not wait for network calls. consumeEach cancels the channel when
     * the loop ends.
     */
    override fun handleIntent() {
        viewModelScope.launch {
            getIntentChannel().consumeEach { intent ->
                when (intent) {
                    MainIntent.RefreshUserInfo -> refreshUserInfo()
                    is MainIntent.OpenPage -> {
                        // Dismisses the current UI before opening the page in the language taken
                        // from settings.
                        getNavigator()?.dismiss()
                        getNavigator()?.openPage(intent.page, dataManager.getSettings().language)
                    }
                    MainIntent.GetShowcaseSlider -> viewModelScope.launch {
                        performShowcaseSlider()
                    }
                    MainIntent.GetRole -> performGetRole()
                    is MainIntent.GetChannels -> {
                        // A GetChannels intent with shouldLoad set to false is ignored and keeps
                        // the current stream.
                        if (intent.shouldLoad) {
                            getChannels()
                        }
                    }
                    // Unlike most loaders this has no null guard, so every GetInviteesState
                    // refetches; a failure stores null.
                    MainIntent.GetInviteesState -> viewModelScope.launch {
                        val result = safeApiCall(view = getNavigator()) { dataManager.getInviteesState() }
                        inviteesState.value = if (result is CallResult.Success) result.data?.data else null
                    }
                    is MainIntent.GetMarkUp -> getMarkUp(intent.type)
                    MainIntent.GetReferIds -> performGetReferIds()
                    MainIntent.GetTotalInvitees -> getTotalInvitees()
                    MainIntent.GetLastWeekInvitees -> getLastWeekInvitees()
                    MainIntent.GetPreRegisteredFriendsData -> getPreRegisteredFriendsData()
                    MainIntent.GetDeletedReferIdInvitees -> getDeletedReferIdInvitees()
                    MainIntent.GetLatestInvitees -> getLatestInvitees()
                    MainIntent.GetTodayUserProfit -> getTodayUserProfit()
                    MainIntent.GetInviteesBanner -> getInviteesBanner()
                    MainIntent.GetIdsBanner -> getIdsBanner()
                    MainIntent.GetIncomeBanner -> getIncomeBanner()
                    MainIntent.GetMinCreditTransfer -> getMinCreditTransfer()
                    MainIntent.GetShowCaseBanner -> getShowCaseBanner()
                    is MainIntent.SelectService -> selectedService.emit(intent.item)
                    MainIntent.GetLearnComponents -> {
                        // Load only while nothing has been paged yet
                        if (getLearnComponents().value === emptyLearnComponents) {
                            getLearnComponentPagingData()
                        }
                    }
                    is MainIntent.ReadLearnComponent -> performReadLearnComponent(intent.id)
                    // The flag is saved before the emit, so the stored setting and the flow agree.
                    MainIntent.DismissHint -> {
                        dataManager.setHintDismissed()
                        hintDismissed.emit(true)
                    }
                    // Does nothing when no navigator is attached.
                    MainIntent.GetInAppMessage -> viewModelScope.launch {
                        getNavigator()?.let { SetNavigatorCollector(it, this@MainViewModel)() }
                    }
                    MainIntent.LogOut -> viewModelScope.launch { handleLogOutIntent() }
                }
            }
        }
    }

    /**
     * Being in server mode is what this class treats as logged in, as refreshUserInfo and
     * performGetRole do.
     */
    fun isLoggedIn(): Boolean = dataManager.isServerMode()

    /**
     * Clears the flow first so performGetRole's sibling guard in performGetReferIds allows a fresh
     * fetch.
     */
    override fun updateReferIds() {
        viewModelScope.launch {
            referIds.emit(null)
            performGetReferIds()
        }
    }

    override fun getMinCreditFlow(): StateFlow<String?> = minCreditTransfer

    /**
     * Outside server mode it returns without touching roleState; on a failed call it stores null.
     */
    private fun performGetRole() {
        viewModelScope.launch {
            if (!dataManager.isServerMode()) return@launch
            val result = safeApiCall(view = getNavigator()) { dataManager.getMyRoles() }
            roleState.value = if (result is CallResult.Success) result.data?.data?.role else null
        }
    }

    override fun onNavigatorAttached() {}

    /**
     * The general in-app message, once loaded and stored (see SetNavigatorCollector).
     */
    val navigatorFlow by lazy { showCaseStateSupplier() }
}
