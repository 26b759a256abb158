package app.cart

import phonenumber.BillData
import viewdsl.BaseView

/**
 * Contract for a view that binds a BillData user and reports taps through a no-argument callback.
 */
internal interface UserRoleView : BaseView {
    fun bindUser(user: BillData)
    fun setOnUserRoleListener(onUserRoleListener: () -> Unit)
}
