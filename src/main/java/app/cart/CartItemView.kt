package app.cart

import app.shop.CartUpdate
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.ChangeProductCount
import splitties.views.dsl.core.Ui

interface CartItemView : Ui {

    /**
     * isLastProduct comes with each item, so the view can treat the last row differently.
     */
    fun bindCartItem(data: CartUpdate.Item, isLastProduct: Boolean)

    /**
     * The listener gets the product, whether the database should update, and the count buttons.
     */
    fun setCountChangeListener(countChangeListener: (item: Product, shouldUpdateDatabase: Boolean, changeButtons: ChangeProductCount) -> Unit)
}
