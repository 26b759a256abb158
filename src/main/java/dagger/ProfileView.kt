/*
 * Extends PaymentView with saveProfile, which ProfilePresenter implements.
 */
package dagger

import app.payment.view.PaymentView
import navProfile.NavProfileView

interface ProfileView<V : NavProfileView> : PaymentView<V> {
    fun saveProfile(name: String, lastName: String?, email: String?, gender: String?, birthDate: Long?)
}
