/*
 * Destinations and requests that a shop view model sends to its screen: the objects carry no data,
 * and the classes carry the ids or requests their target needs.
 */
package app.shop.contract

import app.analytics.ListFilter
import catalog.ShopRequest
import ir.mimelin.android.data.model.api.transaction.TransactionRequest

sealed interface ShopRoute {
    object HomeRoute : ShopRoute

    object BackRoute : ShopRoute

    object CloseRoute : ShopRoute

    object LoginRoute : ShopRoute

    /**
     * Routes are plain classes, so equality is by identity: two IdRoute("a") values are not equal,
     * and each send is a separate event.
     */
    class IdRoute(val id: String) : ShopRoute

    class ShopRequestRoute(val request: ShopRequest) : ShopRoute

    class ShopRequestDetailRoute(val request: ShopRequest) : ShopRoute

    class StoreRoute(val storeId: String) : ShopRoute

    class StoreDetailRoute(val storeId: String) : ShopRoute

    /**
     * The query is set after construction and may stay null.
     */
    class StoreSearchRoute : ShopRoute {
        var query: String? = null
    }

    class CategoryRoute(val categoryId: String) : ShopRoute

    class ProductSearchRoute(
        val tag: String,
        val componentType: String,
        val productType: String,
        val categoryId: String?,
        var storeId: String? = null
    ) : ShopRoute

    /**
     * productId, like the fields of ProductListRoute, is mutable and stays null until it is
     * assigned.
     */
    class ProductRoute : ShopRoute {
        var productId: String? = null
    }

    class ProductListRoute : ShopRoute {
        var listTitle: String? = null
        var listFilter: ListFilter? = null
    }

    class TransactionRoute(val request: TransactionRequest) : ShopRoute

    class CharityRoute(val charityId: String) : ShopRoute

    class CharityDonationRoute(
        val charityId: String,
        val isCashbackDonation: Boolean,
        val isDonated: Boolean
    ) : ShopRoute

    /** A screen has started and asks for what it shows first. */
    object Start : ShopRoute
}
