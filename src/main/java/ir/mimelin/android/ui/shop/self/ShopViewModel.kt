/*
 * Backs the shop screens (stores, store products, product pages, cart, wish list, purchases,
 * addresses, search and file upload). Views send ShopIntent values into one channel. A single
 * coroutine, started when the navigator attaches, takes them one at a time and passes each to a
 * private loader. Most loaders launch their own coroutine on viewModelScope, call dataManager
 * through safeApiCall and publish the result into a flow that the contract methods expose. Cart
 * results go to the shared ShopCartState object rather than to a field here. The public helpers
 * near the end only send intents, so they take effect only once handleIntent is running.
 */
package ir.mimelin.android.ui.shop.self

import address.AddressContract
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import ui.base.viewmodel.BaseViewModel
import ui.base.viewmodel.Navigator2
import cart.CartContract
import shop.ShopCartState
import shop.ShopTypeState
import shop.WishlistType
import app.datamanager.DataManager
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.data.model.api.shop.address.Address
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import app.network.MultipartProgressBody
import app.network.ApiResult
import app.network.safeApiCall
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import product.ProductContract
import purchase.PurchaseContract
import app.cart.model.CartExtraInfoRequest as ExtraInfoRequest
import common.RefundResponse as ExtraInfoResponse
import search.SearchContract
import search.SearchPagingSource
import app.shop.list.SearchUiEvent as SearchResult
import settings.AppSettings
import shop.ShopContract
import shop.ShopIntent
import wishlist.Category
import wishlist.ShopCartRequest
import wishlist.ShopCartUpdateRequest
import wishlist.CartResponse
import wishlist.ShopTransactionsResponse as MyPurchasesResponse
import shopapi.PurchasesResponse
import shopapi.ShopInfo
import wishlist.SortConfigResponse as SortKeysResponse
import wishlist.ProductFileResponse as UploadFileResponse
import showcase.ShowcaseResponse as ShowCaseResponse
import ir.mimelin.android.data.model.api.shop.Product as StoreProduct
import store.StoreProductsFilter
import storelist.StoreListAdapter
import storepaging.StoreProductsPagingSource
import storepaging.StoresPagingSource
import stores.StoresContract
import tag.TagProduct
import tag.TagProductsContract
import tagpaging.TagProductsPagingSource
import upload.UploadContract
import app.analytics.EventTracker
import app.analytics.Logger
import wishlist.WishListContract

/**
 * One instance implements every shop contract, so screens that share it also share its product,
 * store and list state.
 */
class ShopViewModel constructor(
    dataManager: DataManager
) : BaseViewModel<Navigator2>(dataManager), ShopContract, StoresContract, WishListContract, CartContract,
    PurchaseContract, TagProductsContract, ProductContract, AddressContract, SearchContract, UploadContract {

    /**
     * Current store; the same flow object is handed to StoreProductsPagingSource in
     * storeProductsPager.
     */
    private val storeState by lazy { MutableStateFlow(Store()) }
    /**
     * Created with the default rendezvous capacity, so each send suspends until the loop in
     * handleIntent receives it.
     */
    private val intentChannel by lazy { Channel<ShopIntent>() }
    /**
     * A default Product() stands for "nothing loaded yet"; ShowProduct emits it while a product is
     * fetched by id.
     */
    private val productState by lazy { MutableStateFlow(Product()) }
    /**
     * Null means either not loaded or the last request failed; getRelatedProducts writes null on
     * failure.
     */
    private var relatedProductsState = MutableStateFlow<List<Product>?>(null)
    private val relatedProductsFlow: StateFlow<List<Product>?> = relatedProductsState.asStateFlow()
    // PagingData has no value equality, so "not loaded" is this one empty instance.
    private val emptyStores = PagingData.empty<Store>()
    /**
     * Same role as emptyStores, for store products: performGetStorePageInfo compares against this
     * exact instance to decide whether to load.
     */
    private val emptyStoreProducts = PagingData.empty<StoreProduct>()
    /**
     * Reset to emptyStores by refreshStoresList so that performGetStores will load again.
     */
    internal val storesPagingState by lazy { MutableStateFlow(emptyStores) }
    private val shopInfoState by lazy { MutableStateFlow<ShopInfo?>(null) }
    private val shopInfoFlow by lazy { shopInfoState.asStateFlow() }
    /**
     * Once this holds a value, getPurchases returns early, even when it is asked for a different
     * cartId.
     */
    private var purchasesState = MutableStateFlow<PurchasesResponse?>(null)
    /**
     * Null while loading or after a failed request; refreshPurchaseList sets it to null before
     * fetching again.
     */
    private var myPurchasesState = MutableStateFlow<MyPurchasesResponse?>(null)
    private val storeProductsPagingState by lazy { MutableStateFlow(emptyStoreProducts) }
    private val tagProductsPagingState by lazy { MutableStateFlow(PagingData.empty<TagProduct>()) }
    /**
     * An empty list means "not loaded": getCategories only fetches while it is empty, and a failed
     * fetch writes empty so that the next call tries again.
     */
    private val categoriesState by lazy { MutableStateFlow<List<ValueName>>(emptyList()) }
    private val titleState by lazy { MutableStateFlow("") }
    /**
     * Created with no replay, so a list emitted while no view is collecting is lost; the view must
     * collect before it sends GetWishList.
     */
    private val wishListFlow by lazy { MutableSharedFlow<List<Product>>() }
    /**
     * Holds the tag of the most recent tag request.
     */
    var productTag: String? = null
    /**
     * Only one upload runs at a time: uploadFile cancels this job before it starts a new one.
     */
    private var uploadJob: Job? = null
    private val uploadedFileState = MutableStateFlow<UploadFileResponse.Data?>(null)
    /**
     * Null when no upload is running, 0 when one starts, and after that whatever
     * MultipartProgressBody reports.
     */
    private var uploadProgressState = MutableStateFlow<Int?>(null)
    /**
     * Rendezvous channel, so send suspends until a view receives the message.
     */
    private val messageChannel = Channel<String>()
    /**
     * Null until the first successful load; an empty list when the server returns no addresses.
     */
    private val addressesState by lazy { MutableStateFlow<ArrayList<Address>?>(null) }
    private val extraInfoState by lazy { MutableStateFlow<ExtraInfoResponse?>(null) }
    internal val searchResultsState by lazy { MutableStateFlow(PagingData.empty<SearchResult>()) }
    private val selectedAddressState by lazy { MutableStateFlow<Address?>(null) }
    /**
     * Query of the last search; set by searchInShop and separate from queryState, which only
     * setQueryFlow writes.
     */
    override var query: String = ""
    private val queryState by lazy { MutableStateFlow("") }
    private val discountCodeState by lazy { MutableStateFlow<String?>(null) }
    private val deliveryMethodState by lazy { MutableStateFlow<String?>(null) }
    private val orderIdState by lazy { MutableStateFlow<String?>(null) }
    /**
     * Null means the showcase must be fetched again; refreshShowCase clears it and
     * RefreshShopShowCase fills it.
     */
    private val showCaseState = MutableStateFlow<List<listdata.model.items.ListItemData>?>(null)
    override var listState: Parcelable? = null
    private var scrollState: Parcelable? = null
    private var sortKeysState = MutableStateFlow<List<SortKeysResponse.SortKey>?>(null)
    var category: Category? = null
    /**
     * Set by performGetStores; refreshStoresList checks isInitialized and does nothing until the
     * first GetStores.
     */
    lateinit var mAdapter: StoreListAdapter
    /**
     * Holds the collection for the current search, so a new search can cancel it and only the
     * latest query emits results.
     */
    private var searchJob: Job? = null
    /**
     * Cancelled by the next wish-list toggle or by CancelWishList; a cancelled request emits
     * nothing.
     */
    private var wishListJob: Job? = null

    override fun productFlow(): StateFlow<Product> = productState

    override fun intents(): Channel<ShopIntent> = intentChannel

    override fun shopInfo(): StateFlow<ShopInfo?> = shopInfoFlow

    override fun addresses(): StateFlow<ArrayList<Address>?> = addressesState

    override fun extraInfo(): StateFlow<ExtraInfoResponse?> = extraInfoState

    override fun purchases(): StateFlow<PurchasesResponse?> = purchasesState

    override fun relatedProducts(): StateFlow<List<Product>?> = relatedProductsFlow

    /**
     * Returns a new read-only view of the same state on each call.
     */
    override fun searchResults(): StateFlow<PagingData<SearchResult>> = searchResultsState.asStateFlow()

    override fun categories(): StateFlow<List<ValueName>> = categoriesState

    override fun queryFlow(): StateFlow<String> = queryState.asStateFlow()

    override fun wishList(): SharedFlow<List<Product>> = wishListFlow

    override fun title(): StateFlow<String> = titleState

    override fun uploadedFile(): StateFlow<UploadFileResponse.Data?> = uploadedFileState

    override fun messages(): Channel<String> = messageChannel

    override fun appSettings(): AppSettings = dataManager.getSettings()

    override fun tagProducts(): StateFlow<PagingData<TagProduct>> = tagProductsPagingState

    /**
     * Returns the mutable flow itself; refreshFileStateFlow writes through it.
     */
    override fun uploadProgress(): MutableStateFlow<Int?> = uploadProgressState

    override fun store(): StateFlow<Store> = storeState

    override fun storeProducts(): StateFlow<PagingData<StoreProduct>> = storeProductsPagingState

    override fun stores(): StateFlow<PagingData<Store>> = storesPagingState

    override fun showCase(): StateFlow<List<listdata.model.items.ListItemData>?> = showCaseState

    override fun myPurchases(): StateFlow<MyPurchasesResponse?> = myPurchasesState

    override fun sortKeys(): StateFlow<List<SortKeysResponse.SortKey>?> = sortKeysState

    override fun setScrollState(parcelable: Parcelable?) {
        scrollState = parcelable
    }

    // Starts the intent loop once the screen has attached, as the other view models do.
    override fun onNavigatorAttached() {
        // The intent loop starts only here; intents sent before this call wait in send.
        handleIntent()
    }

    /**
     * The loop runs until viewModelScope is cancelled, and consumeEach then cancels the channel,
     * so later sends fail. Intents are handled strictly in order. Branches that launch a coroutine
     * return at once, but branches that suspend (a state emit or PostExtraInfo's network call)
     * hold every later intent until they finish.
     */
    override fun handleIntent() {
        viewModelScope.launch {
            intents().consumeEach { intent ->
                when (intent) {
                    is ShopIntent.GetStorePageInfo -> {
                        // performGetStorePageInfo loads only while the state is the empty
                        // instance, so resetting it here makes every GetStorePageInfo reload.
                        // Without the reset, a second store would keep showing the first store's
                        // products.
                        storeProductsPagingState.emit(emptyStoreProducts)
                        performGetStorePageInfo(intent.storeId, intent.filter)
                    }
                    is ShopIntent.ShowProduct -> {
                        // When an intent carries both a product and an id, the product is shown
                        // first and is then replaced by the placeholder until the fetch by id
                        // returns.
                        intent.product?.let { productState.emit(it) }
                        intent.productId?.let { productId ->
                            productState.emit(Product())
                            performGetProductById(productId)
                        }
                    }
                    is ShopIntent.GetStores -> performGetStores(intent.adapter)
                    is ShopIntent.AddToCart -> addToCart(
                        intent.product,
                        intent.increase,
                        intent.cartDeliveryMethod,
                        intent.options,
                        intent.productType,
                        intent.customFields
                    )
                    // Also hides any progress indicator, which is why deleteShopCart routes its
                    // reload through this intent.
                    ShopIntent.GetCarts -> getCarts()
                    ShopIntent.GetMyPurchases -> getMyPurchases()
                    is ShopIntent.GetProductsByTag -> performGetShopProductByTag(
                        intent.categoryItemId,
                        intent.categoryId,
                        intent.key,
                        intent.tag,
                        intent.filter,
                        intent.queryHashCode
                    )
                    is ShopIntent.SetProduct -> intent.product?.let { productState.emit(it) }
                    is ShopIntent.SetStore -> intent.store?.let { storeState.emit(it) }
                    is ShopIntent.GetCategories -> getCategories(intent.id, intent.productType)
                    is ShopIntent.SetTitle -> titleState.emit(intent.title)
                    is ShopIntent.UploadFile -> uploadFile(intent.path, intent.file, intent.type, intent.key)
                    ShopIntent.AddToWishList -> addProductToWishList()
                    // Cancels any pending wish-list request, so its result is never applied to
                    // productState.
                    ShopIntent.CancelWishList -> wishListJob?.cancel()
                    ShopIntent.GetWishList -> getWishListItems()
                    is ShopIntent.GetRelatedProducts -> getRelatedProducts(intent.productId)
                    is ShopIntent.RefreshCartInfo -> refreshCartInfo()
                    ShopIntent.GetAllAddress -> getAllAddress()
                    is ShopIntent.PostExtraInfo -> extraInfoState.emit(performPostExtraInfo(intent.request))
                    // Launched so the loop does not wait for the emit.
                    ShopIntent.ClearSearch -> viewModelScope.launch {
                        searchResultsState.emit(PagingData.empty())
                    }
                    ShopIntent.GetSortKeys -> getSortKeyList()
                    is ShopIntent.Search -> searchInShop(intent.query, intent.filter)
                    is ShopIntent.ShowMessage -> viewModelScope.launch {
                        messages().send(intent.message)
                    }
                    is ShopIntent.UpdateCartItem -> addToCart(intent.itemId, intent.increase)
                    ShopIntent.RefreshShopShowCase -> refreshShopShowCase()
                    else -> Unit
                }
            }
        }
    }

    /**
     * Replaces the previous list on every call, with null when the call fails or the response has
     * no products.
     */
    private fun getRelatedProducts(productId: String) {
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { dataManager.getRelatedProducts(productId) }
            relatedProductsState.value =
                if (result is ApiResult.Success) result.value?.products else null
        }
    }

    private fun getCategories(id: String, productType: String) {
        // Checked before any request is launched; once categories are loaded, a call with another
        // id or productType changes nothing.
        if (categoriesState.value.isNotEmpty()) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { dataManager.getShopCategories(0, 1000, id, productType) }
            if (result is ApiResult.Success) {
                // The first entry stands for "all categories" and is selected by default.
                val list = arrayListOf(ValueName("", "\u0647\u0645\u0647", true))
                list.addAll(
                    result.value?.categories?.map { ValueName(it.id ?: "", it.title ?: "") } ?: emptyList()
                )
                categoriesState.emit(list)
            } else {
                categoriesState.emit(emptyList())
            }
        }
    }

    /**
     * The indicator is shown inside the coroutine and hidden on Main before the result is stored,
     * so observers see the data after the indicator is gone.
     */
    override fun getPurchases(cartId: String) {
        if (purchasesState.value != null) return
        viewModelScope.launch {
            getNavigator()?.showProgress()
            val result = safeApiCall(view = getNavigator()) { dataManager.getShopCartTransactions(cartId) }
            withContext(Dispatchers.Main) {
                getNavigator()?.showNothing()
            }
            purchasesState.value = if (result is ApiResult.Success) result.value else null
        }
    }

    private fun getWishListItems() {
        // The indicator is shown on the caller's thread before the coroutine starts; it is hidden
        // on Main once the call returns.
        getNavigator()?.showProgress()
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { dataManager.getWishlist() }
            withContext(Dispatchers.Main) {
                getNavigator()?.showNothing()
            }
            if (result is ApiResult.Success) {
                wishListFlow.emit(result.value?.products ?: emptyList())
            } else {
                // Failure emits an empty list, so the view cannot tell a failure from an empty
                // wish list.
                wishListFlow.emit(emptyList())
            }
        }
    }

    private fun getAllAddress() {
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { dataManager.getAddresses() }
            // On failure the previous value stays, whether null or an earlier list.
            if (result !is ApiResult.Success) return@launch
            val addresses = result.value?.data?.addresses
            if (addresses != null) {
                addressesState.emit(addresses)
            } else {
                addressesState.emit(ArrayList())
            }
        }
    }

    private fun getCarts() {
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { dataManager.getShopCarts() }
            withContext(Dispatchers.Main) {
                getNavigator()?.showNothing()
            }
            // Success hands the whole response to the shared ShopCartState; failure asks
            // ShopCartState to refresh instead.
            if (result is ApiResult.Success) {
                ShopCartState.updateCart(result.value)
            } else {
                ShopCartState.refreshCart()
            }
        }
    }

    /**
     * Same request as getCarts but with no indicator handling, and failures are ignored.
     */
    private fun refreshCartInfo() {
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { dataManager.getShopCarts() }
            if (result is ApiResult.Success) {
                ShopCartState.updateCart(result.value)
            }
        }
    }

    private fun refreshShopShowCase() {
        viewModelScope.launch {
            // Uses the shop type that is current when the coroutine runs; a failed call or missing
            // items leaves the previous showcase in place.
            val result = safeApiCall(view = getNavigator()) { dataManager.getShopShowcase(ShopTypeState.getShopType().type) }
            if (result is ApiResult.Success) {
                result.value?.data?.items?.let { showCaseState.emit(it) }
            }
        }
    }

    /**
     * Only clears the state; the fetch itself is the RefreshShopShowCase intent.
     */
    override fun refreshShowCase() {
        viewModelScope.launch {
            showCaseState.emit(null)
        }
    }

    override fun onCartUpdated(response: CartResponse) {
        viewModelScope.launch {
            ShopCartState.updateCart(response)
        }
    }

    override fun refreshPurchaseList() {
        viewModelScope.launch {
            // Emitting null first lets observers show a loading state before the new list arrives.
            myPurchasesState.emit(null)
            getMyPurchases()
        }
    }

    // Clears the paged stores and loads them again with the current adapter.
    override fun refreshStoresList() {
        if (this::mAdapter.isInitialized) {
            viewModelScope.launch {
                // Without this reset, performGetStores would see a loaded state and stop without
                // loading.
                storesPagingState.value = emptyStores
                performGetStores(mAdapter)
            }
        }
    }

    override fun refreshFileStateFlow() {
        viewModelScope.launch {
            uploadedFileState.emit(null)
            uploadProgress().emit(null)
        }
    }

    /**
     * Unlike getPurchases, this always fetches and overwrites the state, with null on failure.
     */
    private fun getMyPurchases() {
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { dataManager.getAllShopCartTransactions() }
            myPurchasesState.value = if (result is ApiResult.Success) result.value else null
        }
    }

    private fun getSortKeyList() {
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { dataManager.getSortConfig() }
            if (result is ApiResult.Success) {
                // Failed calls or a missing list leave the earlier sort keys unchanged.
                result.value?.sortKeys?.let { sortKeysState.emit(it) }
            }
        }
    }

    private fun searchInShop(query: String, filter: String) {
        this.query = query
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // yield also checks for cancellation: if a newer search cancels this job before it
            // gets here, no pager is built.
            yield()
            // collectLatest keeps running until searchJob is cancelled, publishing each new
            // PagingData as pages load or the source is invalidated.
            searchPager(query, filter).flow.cachedIn(viewModelScope).collectLatest {
                searchResultsState.emit(it)
            }
        }
    }

    override fun setQueryFlow(query: String) {
        viewModelScope.launch {
            queryState.emit(query)
        }
    }

    private fun addProductToWishList() {
        wishListJob?.cancel()
        // The id is taken before the request, so the response is applied only if the same product
        // is still shown. If the user moves from p1 to p2 before the reply, nothing is emitted.
        val productId = productFlow().value.id
        // The tracked value is the flipped state, recorded before the server answers and whatever
        // the result.
        EventTracker.trackLikeChange(productState.value, !productState.value.isFavorite)
        wishListJob = viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { dataManager.postWishlist(WishlistType.PRODUCT.title, productId.orEmpty()) }
            if (result !is ApiResult.Success) {
                // Re-emit the unchanged state so the view resets its toggle.
                if (productState.value.id == productId) {
                    // Product.copy makes a new value, and bumping countToResendCurrentState makes
                    // it differ from the current one. StateFlow skips values equal to the current
                    // value, so without the counter this emit would not reach the view.
                    productState.emit(
                        productFlow().value.copy(
                            isFavorite = productFlow().value.isFavorite,
                            countToResendCurrentState = productFlow().value.countToResendCurrentState + 1
                        )
                    )
                }
                return@launch
            }
            val data = result.value?.data
            if (data != null) {
                // The server's isFavorite is applied only when the returned id matches the product
                // now shown.
                if (productState.value.id == data.id) {
                    productState.emit(productFlow().value.copy(isFavorite = data.isFavorite))
                }
            } else if (productState.value.id == productId) {
                productState.emit(
                    productFlow().value.copy(
                        isFavorite = productFlow().value.isFavorite,
                        countToResendCurrentState = productFlow().value.countToResendCurrentState + 1
                    )
                )
            }
        }
    }

    private fun addToCart(
        product: Product?,
        increase: Boolean,
        cartDeliveryMethod: String,
        options: ArrayList<Product.Option>,
        productType: String,
        customFields: String
    ) {
        // Writes productType into the caller's Product object itself, before the request is built.
        product?.productType = productType
        if (product != null) {
            EventTracker.trackCartChange(product, increase)
        }
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                // A null product sends a null id; the delivery method and options are set on the
                // request after construction.
                dataManager.putShopCart(ShopCartUpdateRequest(product?.id, increase, customFields).apply { deliveryMethod = cartDeliveryMethod; this.options = options })
            }
            if (result is ApiResult.Success) {
                ShopCartState.updateCart(result.value)
            } else {
                ShopCartState.refreshCart()
            }
        }
    }

    /**
     * Overload for changing an existing cart item by its id, with no delivery method, options or
     * custom fields.
     */
    private fun addToCart(itemId: String, increase: Boolean) {
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { dataManager.putShopCart(ShopCartUpdateRequest(itemId, increase)) }
            if (result is ApiResult.Success) {
                ShopCartState.updateCart(result.value)
            } else {
                ShopCartState.refreshCart()
            }
        }
    }

    override fun deleteShopCart(request: ShopCartRequest) {
        getNavigator()?.showProgress()
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { dataManager.deleteShopCart(request) }
            withContext(Dispatchers.Main) {
                getNavigator()?.showNothing()
            }
            // Runs outside the intent loop, so this send suspends until the loop receives it; the
            // carts are reloaded whether or not the delete succeeded.
            intents().send(ShopIntent.GetCarts)
            if (result is ApiResult.Success) {
                ShopCartState.updateCart(result.value)
                return@launch
            }
            withContext(Dispatchers.Main) {
                getNavigator()?.showNothing()
            }
            ShopCartState.refreshCart()
        }
    }

    /**
     * On failure the Product() placeholder that ShowProduct emitted stays in productState.
     */
    private fun performGetProductById(productId: String) {
        getNavigator()?.showProgress()
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) { dataManager.getShopMoreInfo(IdType.Product.getName(), productId) }
            withContext(Dispatchers.Main) {
                getNavigator()?.showNothing()
            }
            if (result is ApiResult.Success) {
                result.value?.data?.product?.let { productState.emit(it) }
            }
        }
    }

    private fun performGetShopProductByTag(
        categoryItemId: String,
        categoryId: String,
        key: String,
        tag: String,
        filter: IdType,
        queryHashCode: String
    ) {
        // Records the tag before the paged collection starts, so it holds the requested tag even
        // while loading.
        productTag = tag
        viewModelScope.launch {
            // Three-item pages with a first load of nine, collected until viewModelScope ends.
            tagProductsPager(categoryItemId, categoryId, key, tag, filter, queryHashCode).flow
                .cachedIn(viewModelScope)
                .collectLatest {
                    tagProductsPagingState.emit(it)
                }
        }
    }

    private fun performGetStorePageInfo(storeId: String, filter: StoreProductsFilter) {
        // Identity check against the empty instance: once the first PagingData is emitted, further
        // calls return here until GetStorePageInfo resets the state.
        if (storeProductsPagingState.value != emptyStoreProducts) return
        viewModelScope.launch {
            viewModelScope.launch {
                storeProductsPager(storeId, filter).flow.cachedIn(viewModelScope).collectLatest {
                    storeProductsPagingState.emit(it)
                }
            }
        }
    }

    private fun performGetStores(adapter: StoreListAdapter) {
        // Stored before the loaded check, so a later refreshStoresList uses the most recent
        // adapter.
        mAdapter = adapter
        viewModelScope.launch {
            // If stores are already loaded, this coroutine cancels itself and nothing is
            // collected.
            if (storesPagingState.value != emptyStores) {
                cancel()
                return@launch
            }
            storesPager(adapter).flow.cachedIn(viewModelScope).collectLatest {
                storesPagingState.emit(it)
            }
        }
    }

    /**
     * Suspends its caller, which is the intent loop, until the server replies; returns null on any
     * failure.
     */
    private suspend fun performPostExtraInfo(request: ExtraInfoRequest): ExtraInfoResponse? {
        val result = safeApiCall(view = getNavigator()) {
            dataManager.updateCartExtraInfo(request.toMap())
        }
        return if (result is ApiResult.Success) result.value else null
    }

    private fun uploadFile(path: String, file: File, type: String, key: String) {
        Logger.d("uploadFile " + file.totalSpace + " " + type)
        // Sends one form part named "file" whose file name is "file." followed by type, as
        // octet-stream.
        val body: MultipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "file.$type", file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
            .build()
        // Each progress callback launches its own emit, so reporting progress never blocks the
        // upload thread.
        val progressBody = MultipartProgressBody(body) { progress ->
            Logger.v("progress==> $progress")
            viewModelScope.launch {
                uploadProgressState.emit(progress)
            }
        }
        // A new upload cancels the previous one, so only one job writes progress and results.
        uploadJob?.cancel()
        uploadJob = viewModelScope.launch {
            coroutineScope {
                uploadProgressState.emit(0)
            }
            // Loading and error display are turned off for this call; each failure branch below
            // reports its own error.
            val result = safeApiCall(view = getNavigator(), ideLoading = false, showErrorMessage = false) {
                dataManager.uploadProductFile(progressBody, path)
            }
            coroutineScope {
                // Progress is reset to null after the call returns, whatever the result.
                uploadProgressState.emit(null)
            }
            when (result) {
                is ApiResult.Success -> {
                    Logger.d("ApiResult.Success")
                    result.value?.data?.let { data ->
                        data.key = key
                        uploadedFileState.emit(data)
                    }
                }
                is ApiResult.Exception -> {
                    Logger.d("ApiResult.Error")
                    uploadedFileState.emit(null)
                    getNavigator()?.showErrorMessage(result.error.toString())
                }
                is ApiResult.HttpError -> {
                    uploadedFileState.emit(null)
                    Logger.d("ApiResult.HttpError " + getNavigator())
                    // Uses the server's description if there is one, otherwise a fixed built-in
                    // message.
                    messages().send(
                        result.error?.description
                            ?: "\u062e\u0637\u0627\u06cc\u06cc \u062f\u0631 \u0622\u067e\u0644\u0648\u062f \u0641\u0627\u06cc\u0644 \u0631\u062e \u062f\u0627\u062f"
                    )
                }
                is ApiResult.NetworkError -> {
                    Logger.d("ApiResult.Error")
                    uploadedFileState.emit(null)
                    getNavigator()?.showErrorMessage(result.message.orEmpty())
                }
                else -> Unit
            }
        }
    }

    private fun tagProductsPager(
        categoryItemId: String,
        categoryId: String,
        key: String,
        tag: String,
        filter: IdType,
        queryHashCode: String
    ): Pager<Int, TagProduct> =
        Pager(PagingConfig(pageSize = 3, initialLoadSize = 9)) {
            TagProductsPagingSource(
                dataManager,
                getNavigator(),
                key,
                categoryItemId,
                categoryId,
                tag,
                idType = filter,
                queryHashCode = queryHashCode
            )
        }

    private fun searchPager(query: String, filter: String): Pager<Int, SearchResult> =
        Pager(PagingConfig(pageSize = 10, enablePlaceholders = false, initialLoadSize = 10)) {
            SearchPagingSource(dataManager, getNavigator(), query, filter)
        }

    private fun storeProductsPager(storeId: String, filter: StoreProductsFilter): Pager<Int, StoreProduct> =
        Pager(PagingConfig(pageSize = 5, enablePlaceholders = false, initialLoadSize = 5)) {
            // Five products per page; the paging source is given storeState itself.
            StoreProductsPagingSource(dataManager, getNavigator(), storeId, filter, storeState)
        }

    private fun storesPager(adapter: StoreListAdapter): Pager<Int, Store> =
        Pager(PagingConfig(pageSize = 5, enablePlaceholders = false, initialLoadSize = 5)) {
            StoresPagingSource(dataManager, getNavigator(), adapter)
        }

    /** Searches the shop of the current kind for [query]. */
    fun search(query: String) {
        viewModelScope.launch {
            // The current shop type becomes the search filter; the send is launched because the
            // channel suspends until the loop receives it.
            intents().send(ShopIntent.Search(query, ShopTypeState.getShopType().type))
        }
    }

    /** Loads [product] again from the server by its id. */
    suspend fun refreshProduct(product: Product) {
        // A product without an id sends nothing; otherwise the caller suspends until the loop
        // takes the intent.
        product.id?.let { intents().send(ShopIntent.ShowProduct(productId = it)) }
    }

    /** Shows [product] on the product page. */
    suspend fun refreshProductView(product: Product) {
        intents().send(ShopIntent.SetProduct(product))
    }

    /** Shows the current store's terms of service as a message. */
    fun showShopTerms() {
        viewModelScope.launch {
            // Sends the terms of whatever store is current, which is the default Store() if none
            // has been set.
            messages().send(store().value.termsOfServices)
        }
    }

    /** Puts the current product into the wish list or takes it out ([add] is the state asked for). */
    fun toggleWishList(add: Boolean) {
        // Sends a request only when the wish-list state must change. For example, isFavorite false
        // with add true sends AddToWishList, which flips it; add false does nothing.
        if (add == productState.value.isFavorite) return
        viewModelScope.launch {
            intents().send(ShopIntent.AddToWishList)
        }
    }

    /** The paged shop products a product list shows (see createShopProductsPagerOf). */
    internal val productsPagingState by lazy { MutableStateFlow(PagingData.empty<resource.Resource>()) }

    /**
     * Called by the shop showcase each time it resumes and pauses: the cart is read again, so the
     * product counts it shows follow what other screens put in the cart.
     */
    fun onSyncComplete() {
        viewModelScope.launch {
            // Goes through the intent loop, so the reload runs only after intents sent earlier
            // have been handled.
            intents().send(ShopIntent.RefreshCartInfo)
        }
    }
}
