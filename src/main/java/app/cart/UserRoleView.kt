/*
 * Declares a Ui that binds BillData and accepts a no-argument role listener.
 */
package app.cart

import phonenumber.BillData
import splitties.views.dsl.core.Ui

internal interface UserRoleView : Ui {
    fun bindUser(user: BillData)
    fun setOnUserRoleListener(onUserRoleListener: () -> Unit)
}
