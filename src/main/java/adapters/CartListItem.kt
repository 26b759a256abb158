package adapters

import ir.mimelin.android.data.model.api.shop.Cart
import wishlist.CartResponse

/**
 * A row of the carts list: one seller's cart, or the summary of all carts.
 */
sealed class CartListItem {
    data class CartEntry(val cart: Cart) : CartListItem()

    data class Summary(val summary: CartResponse.Summary) : CartListItem()
}
