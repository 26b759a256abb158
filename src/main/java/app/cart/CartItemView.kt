/*
 * Defines the contract for a cart row view that binds one product item and reports count changes
 * through a listener.
 */
package app.cart

import productlist.ProductListModels
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.AddProductCount as ChangeProductCount
import splitties.views.dsl.core.Ui

interface CartItemView : Ui {

    fun bindCartItem(data: ProductListModels.ItemData, isLastProduct: Boolean)

    fun setCountChangeListener(countChangeListener: (item: Product, shouldUpdateDatabase: Boolean, changeButtons: ChangeProductCount) -> Unit)
}
