/*
 * Declares a Ui chip that shows a price, a checked state and an optional integer tag.
 */
package app.cart

import splitties.views.dsl.core.Ui

interface PriceChip : Ui {
    fun setPrice(price: Int)
    fun setPriceChipChecked(isChecked: Boolean)
    var chipTag: Int?
}
