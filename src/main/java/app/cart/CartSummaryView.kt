/*
 * Contract for a splitties Ui whose content is filled from a Cart through bind.
 */
package app.cart

import splitties.views.dsl.core.Ui
import ir.mimelin.android.data.model.api.shop.Cart

interface CartSummaryView : Ui {
    fun bind(data: Cart)
}
