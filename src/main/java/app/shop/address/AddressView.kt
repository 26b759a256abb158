package app.shop.address

import splitties.views.dsl.core.Ui as BaseView

/**
 * Address host view whose title can be changed after it is created.
 */
interface AddressView : BaseView {
    fun setTitle(title: String)
}
