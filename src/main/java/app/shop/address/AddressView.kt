package app.shop.address

import base.BaseView

/**
 * Address host view whose title can be changed after it is created.
 */
interface AddressView : BaseView {
    fun setTitle(title: String)
}
