/*
 * Base view model for screens that share three network features: a cart invoice that ends by
 * opening a payment URL, showcase elements published to a state flow, and keyed mark-ups published
 * to a shared flow backed by an in-memory cache. Each request runs in viewModelScope through
 * safeApiCall, which receives the current navigator. Each kind of fetch keeps its own Job and
 * cancels the previous one, so only the latest call of that kind finishes. Results reach the
 * screen only after attachNavigator has been called.
 */
package ui.base.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import element.ElementType
import app.datamanager.DataManager
import app.element.ElementRequest
import elements.ElementsResponse
import markup.MarkupResponse
import app.network.ApiResult
import app.network.safeApiCall
import payment.PaymentUrlResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import wishlist.CartInvoiceRequest
import java.lang.ref.WeakReference

abstract class BaseViewModel<N : Navigator2>(val dataManager: DataManager) : ViewModel(), ViewModelContract<N> {
    /**
     * With no replay, emissions made while nothing collects are dropped, so a screen that
     * subscribes late misses earlier loading changes.
     */
    val loadingState = MutableSharedFlow<Boolean>()
    private var cartInvokeJob: Job? = null
    private val errorFlow by lazy {
        MutableStateFlow<PaymentUrlResponse?>(null)
    }
    /**
     * Held weakly so the view model never keeps a screen alive; once it is collected, every
     * getNavigator()?. call is skipped.
     */
    private var mNavigator: WeakReference<N>? = null
    private var elementJob: Job? = null
    private var markUpsJob: Job? = null
    /**
     * Holds the latest element data, starting at null; a failed request leaves the previous value
     * in place.
     */
    val elementFlow by lazy {
        MutableStateFlow<ElementsResponse.Data?>(null)
    }

    val markUpsFlow by lazy {
        MutableSharedFlow<Pair<String, ArrayList<MarkupResponse.Markup>>>()
    }

    /**
     * Holds at most one pair per key, because a fetch removes the old pair before adding the new
     * one.
     */
    private val markUpsCache = ArrayList<Pair<String, ArrayList<MarkupResponse.Markup>>>()
    override fun attachNavigator(navigator: N) {
        // mNavigator is set before the super call runs onNavigatorAttached, so getNavigator inside
        // that hook returns the new navigator.
        mNavigator = WeakReference(navigator)
        super.attachNavigator(navigator)
    }

    override fun observeLoading(): SharedFlow<Boolean> {
        return loadingState.asSharedFlow()
    }

    override fun performCartInvoice(cartIds: ArrayList<String>) {
        // A new call cancels one still in flight, so only the latest cart ids reach
        // openPaymentUrl.
        cartInvokeJob?.cancel()
        cartInvokeJob = viewModelScope.launch {
            loadingState.emit(true)
            val response = safeApiCall(view = getNavigator()) {
                dataManager.postShopCartTransaction(cartInvoiceRequest = CartInvoiceRequest(cartItemIds = cartIds))
            }
            // Invoked after every response, whether or not it succeeded.
            getNavigator()?.onRetry()
            coroutineScope {
                loadingState.emit(false)
            }
            // A failed call, or a success without data, passes null, so openPaymentUrl must accept
            // null.
            var paymentUrlResponse: PaymentUrlResponse? = null
            if (response is ApiResult.Success) {
                paymentUrlResponse = response.data
            }
            getNavigator()?.openPaymentUrl(paymentUrlResponse)
        }
    }

    fun getElement(elementSection: String, elementType: ElementType) {
        elementJob?.cancel()
        elementJob = viewModelScope.launch {
            val response = safeApiCall(view = getNavigator()) {
                dataManager.getElementsBySection(elementSection, ElementRequest(elementType = elementType).toMap())
            }

            if (response is ApiResult.Success) {
                // A success whose body has null data resets elementFlow to null.
                elementFlow.emit(response.data?.data)
            }

        }
    }

    fun getMarkUps(key: String) {
        // Cached, non-empty mark-ups are emitted directly; otherwise they are fetched and the cache entry replaced.
        val markUps = markUpsCache.firstOrNull {
            it.first == key
        }
        val markUpsList = markUps?.second
        // An empty cached list counts as missing; a key stored empty after a failure is fetched
        // again on the next call.
        if (!markUpsList.isNullOrEmpty()) {
            viewModelScope.launch {
                markUpsFlow.emit(Pair(key, markUpsList))
            }
        } else {
            markUpsJob?.cancel()
            markUpsJob = viewModelScope.launch {
                val response = safeApiCall(view = getNavigator()) {
                    dataManager.getMarkup(key)
                }
                val j = markUpsCache.withIndex().firstOrNull {
                    it.value.first == key
                }
                if (j != null) {
                    markUpsCache.removeAt(j.index)
                }
                markUpsCache.add(
                    Pair(
                        key, when (response) {
                            is ApiResult.Success -> {
                                // A failure or missing items is stored as an empty list, which the
                                // cache check above treats as not cached.
                                response.data?.data?.items ?: arrayListOf()
                            }
                            else -> {
                                arrayListOf()
                            }
                        }
                    )
                )
                // last() is the pair just appended for this key.
                markUpsFlow.emit(markUpsCache.last())
            }
        }
    }

    /**
     * Returns null if no navigator was attached or the screen has been collected.
     */
    open fun getNavigator(): N? {
        return mNavigator?.get()
    }
}
