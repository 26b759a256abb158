package purchase

import kotlinx.coroutines.flow.StateFlow
import shopapi.PurchasesResponse
import wishlist.ShopTransactionsResponse

/**
 * The user's shop purchases: all of them, and those of one cart.
 */
interface PurchaseContract {
    fun purchases(): StateFlow<PurchasesResponse?>

    fun myPurchases(): StateFlow<ShopTransactionsResponse?>

    fun getPurchases(cartId: String)

    fun refreshPurchaseList()
}
