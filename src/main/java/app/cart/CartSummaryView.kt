package app.cart

import splitties.views.dsl.core.Ui as BaseView
import ir.mimelin.android.data.model.api.shop.Cart

/**
 * Renders a summary built from the whole Cart passed to bind.
 */
interface CartSummaryView : BaseView {
    fun bind(data: Cart)
}
