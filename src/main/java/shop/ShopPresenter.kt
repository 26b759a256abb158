/*
 * Runs three shop requests on behalf of a ShopView. The two lookups use RxJava. Each call is
 * subscribed on the io scheduler, delivered on the ui scheduler and added to the shared
 * compositeDisposable, so disposing that stops pending deliveries. Cart removal uses a coroutine
 * instead and reports through ShopCartState rather than to the view.
 */
package shop

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.mvp.MvpPresenter
import app.network.ApiResult
import app.network.ObserverWrapper
import app.network.safeApiCall
import app.payment.view.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.model.api.shop.Cart
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import wishlist.ShopCartRequest
import wishlist.ShopCategoryResponse
import wishlist.ShopMoreInfoResponse

/**
 * Looks shop items up for ShopActivity: one item by type and id (shop/moreInfo), a category's
 * contents (shop/category), and removes a seller's cart (DELETE shop/carts).
 */
class ShopPresenter<V : ShopView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), MvpPresenter<V> {

    /**
     * onError is not overridden here, so errors take ObserverWrapper's handling for the view it
     * was given.
     */
    fun loadById(type: String, id: String) {
        compositeDisposable.add(
            dataManager.getShopMoreInfoCall(type, id)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<ShopMoreInfoResponse?>(getView()) {
                    override fun onSuccess(result: ShopMoreInfoResponse?) {
                        // A null reply or null data is dropped without a call. getView() is read
                        // at delivery time, not when the request was made.
                        result?.data?.let { getView()?.onMoreInfoLoaded(it) }
                    }
                })
        )
    }

    fun loadCategory(categoryId: String, tag: String?) {
        compositeDisposable.add(
            dataManager.getShopCategory(categoryId, tag)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<ShopCategoryResponse?>(getView()) {
                    override fun onSuccess(result: ShopCategoryResponse?) {
                        // Null data ends here, so none of the three callbacks run. Otherwise all
                        // three run, in this order, with an empty list for any missing part.
                        val data = result?.data ?: return
                        getView()?.onSubCategoriesLoaded(data.subCategories.orEmpty())
                        getView()?.onProductsLoaded(data.products.orEmpty())
                        getView()?.onStoresLoaded(data.stores.orEmpty())
                    }
                })
        )
    }

    /**
     * Deletes the seller's cart; the carts left are published through ShopCartState.
     */
    fun removeProduct(cart: Cart) {
        // A new MainScope per call runs on the main dispatcher; it is not added to
        // compositeDisposable.
        MainScope().launch {
            // The view is handed to safeApiCall, which deals with the failure cases.
            val result = safeApiCall(view = getView()) { dataManager.deleteShopCart(ShopCartRequest("cart", cart.cartId)) }
            // Only a successful reply updates the shared cart state.
            if (result is ApiResult.Success) ShopCartState.updateCart(result.value)
        }
    }
}
