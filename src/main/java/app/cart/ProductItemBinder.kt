/*
 * UI contract that fills a view from one ProductItem at a list position.
 */
package app.cart

import splitties.views.dsl.core.Ui
import app.shop.list.ProductItem

interface ProductItemBinder : Ui {

    fun bindItem(data: ProductItem, position: Int)
}
