package cart

import wishlist.ShopCartRequest

/**
 * Cart operations of the cart screens.
 */
interface CartContract {
    fun deleteShopCart(request: ShopCartRequest)
}
