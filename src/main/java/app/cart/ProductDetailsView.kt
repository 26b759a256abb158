/*
 * Contract for a view that shows a product's title, description, price, date and extra info.
 */
package app.cart

import splitties.views.dsl.core.Ui

interface ProductDetailsView : Ui {

    fun showProductDetails(title: String, description: String, price: Int, date: String, info: String)

}
