package app.cart

import splitties.views.dsl.core.Ui as BaseView
import ir.mimelin.android.data.model.api.shop.Cart

/**
 * A view that renders delivery details taken from a Cart.
 */
interface DeliveryMethodContract :BaseView{
    fun bind(data: Cart)
}
