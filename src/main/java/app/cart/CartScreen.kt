/*
 * Declares the cart screen contract: binding a Cart and registering handlers for cart changes,
 * add-to-cart, clear, retry, product and delivery-method clicks, as used by ShopCartView.
 */
package app.cart

import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.CartProduct
import ir.mimelin.android.data.model.api.shop.Product
import splitties.views.dsl.core.Ui

interface CartScreen : Ui {
    fun setOnCartChange(h: (Cart) -> Unit)

    fun setOnProductAddToCart(h: (Product, Boolean, String, String) -> Unit)

    fun setOnClearClick(h: () -> Unit)

    fun setOnRetryClick(h: () -> Unit)

    fun bindCart(data: Cart)

    fun setOnProductClick(h: (CartProduct) -> Unit)

    fun setOnDeliveryMethodClick(h: () -> Unit)
}
