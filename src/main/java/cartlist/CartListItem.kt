package cartlist

import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.CartProduct

/**
 * A row of one store's cart: a product of the cart, or the cart's own row (its seller and total).
 */
sealed class CartListItem {
    data class ProductItem(val product: CartProduct) : CartListItem()

    data class CartItem(val cart: Cart) : CartListItem()
}
