/*
 * Payment-view contract extended with an addUser action that takes an id.
 */
package app.user

import app.payment.view.PaymentView
import app.user.view.AddUserView

interface AddUserContract<V : AddUserView> : PaymentView<V> {
    fun addUser(id: String)
}
