package app.cart

import phonenumber.BillData
import splitties.views.dsl.core.Ui as BaseView

/**
 * Contract for a view that binds a BillData user and reports taps through a no-argument callback.
 */
internal interface UserRoleView : BaseView {
    fun bindUser(user: BillData)
    fun setOnUserRoleListener(onUserRoleListener: () -> Unit)
}
