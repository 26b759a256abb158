/*
 * Contract for a cart screen that renders a Cart and reports loads, product taps, checkout, retry
 * and refresh through one listener setter each.
 */
package app.cart

import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.CartProduct
import splitties.views.dsl.core.Ui

interface CartView : Ui {
    fun showCart(data: Cart)

    fun setOnCartLoadedListener(listener: (data: Cart) -> Unit)

    fun setOnProductSelectedListener(listener: (product: CartProduct) -> Unit)

    fun setOnCheckoutListener(listener: () -> Unit)

    fun setOnRetryListener(listener: () -> Unit)

    fun setOnRefreshListener(listener: () -> Unit)
}
