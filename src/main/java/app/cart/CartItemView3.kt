/*
 * Declares a cart product row that binds a CartProduct and reports product clicks and add-to-cart
 * actions.
 */
package app.cart

import ir.mimelin.android.data.model.api.shop.CartProduct
import ir.mimelin.android.data.model.api.shop.Product
import splitties.views.dsl.core.Ui

interface CartItemView3 : Ui {
    fun setOnProductAddToCart(h: (Product, Boolean, String?, String?) -> Unit)

    fun bindProduct(data: CartProduct)

    fun setOnProductClick(h: ((CartProduct) -> Unit)?)
}
