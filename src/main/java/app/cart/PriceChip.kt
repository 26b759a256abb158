package app.cart

import splitties.views.dsl.core.Ui as BaseView

/**
 * A price chip that can be checked and carries an optional integer tag.
 */
interface PriceChip : BaseView {
    fun setPrice(price: Int)
    fun setPriceChipChecked(isChecked: Boolean)
    var chipTag: Int?
}
