package views

import android.content.Context
import app.cart.CartItemViewContract

/**
 * Makes the profit-donation layout: the store's name over its three donation cards.
 */
object CartItemViewFactory {
    fun create(context: Context): CartItemViewContract = CartItemView(context)
}
