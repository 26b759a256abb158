/*
 * Lists every request the shop screens can send to the shop view model as one sealed type, so a
 * when over it can be exhaustive. Data classes carry the arguments of a single request. Objects
 * are requests without arguments; each is a single instance, so two sends of the same one are
 * equal values.
 */
package shop

import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import app.cart.model.CartExtraInfoRequest
import java.io.File
import storelist.StoreListAdapter
import store.StoreProductsFilter
import wishlist.Subcategory

/**
 * The work the shop screens ask of ShopViewModel; sent through its intents() channel and
 * handled one at a time by its handleIntent loop.
 */
sealed class ShopIntent {
    data class GetStorePageInfo(val storeId: String, val filter: StoreProductsFilter) : ShopIntent()
    /**
     * Either a loaded product or just its id may be given; both default to null, so a caller may
     * pass neither.
     */
    data class ShowProduct(val product: Product? = null, val productId: String? = null) : ShopIntent()
    data class GetStores(val adapter: StoreListAdapter) : ShopIntent()
    /**
     * Carries the chosen product with its options, delivery method, product type and custom
     * fields, which come as one string; increase picks which way the count moves.
     */
    data class AddToCart(
        val product: Product?,
        val increase: Boolean,
        val cartDeliveryMethod: String,
        val options: ArrayList<Product.Option>,
        val productType: String,
        val customFields: String
    ) : ShopIntent()
    /**
     * GetCarts and the other objects below carry no data; everything the handler needs must
     * already be held by the view model.
     */
    object GetCarts : ShopIntent()
    object GetMyPurchases : ShopIntent()
    /**
     * All six fields take part in equals, so two requests that differ only in queryHashCode are
     * distinct values.
     */
    data class GetProductsByTag(
        val categoryItemId: String,
        val categoryId: String,
        val key: String,
        val tag: String,
        val filter: IdType,
        val queryHashCode: String
    ) : ShopIntent()
    data class SetProduct(val product: Product?) : ShopIntent()
    data class SetStore(val store: Store?) : ShopIntent()
    data class GetCategories(val id: String, val productType: String) : ShopIntent()
    data class SetTitle(val title: String) : ShopIntent()
    /**
     * Carries both a path string and a File for the same upload; type and key are passed on as
     * given.
     */
    data class UploadFile(val path: String, val file: File, val type: String, val key: String) : ShopIntent()
    object AddToWishList : ShopIntent()
    object CancelWishList : ShopIntent()
    object GetWishList : ShopIntent()
    data class GetRelatedProducts(val productId: String) : ShopIntent()
    object RefreshCartInfo : ShopIntent()
    object GetAllAddress : ShopIntent()
    data class PostExtraInfo(val request: CartExtraInfoRequest) : ShopIntent()
    object ClearSearch : ShopIntent()
    object GetSortKeys : ShopIntent()
    data class Search(val query: String, val filter: String) : ShopIntent()
    data class ShowMessage(val message: String) : ShopIntent()
    /**
     * Targets a cart line by its itemId rather than by product; increase picks the direction as in
     * AddToCart.
     */
    data class UpdateCartItem(val itemId: String, val increase: Boolean) : ShopIntent()
    object RefreshShopShowCase : ShopIntent()
    object FetchAllPromotions : ShopIntent()
    /** Asks for the title of the sub-category that a link names. */
    data class TitleEvent(val subcategory: Subcategory) : ShopIntent()
}
