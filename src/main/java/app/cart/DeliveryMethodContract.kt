/*
 * Contract for a Ui that renders its section from a Cart through bind.
 */
package app.cart

import splitties.views.dsl.core.Ui
import ir.mimelin.android.data.model.api.shop.Cart

interface DeliveryMethodContract :Ui{
    fun bind(data: Cart)
}
