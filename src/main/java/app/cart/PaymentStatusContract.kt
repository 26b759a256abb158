/*
 * Contract for a Ui that shows a payment result's title, icon and outcome.
 */
package app.cart

import splitties.views.dsl.core.Ui

interface PaymentStatusContract :Ui {
    fun showStatus(titleRes:Int, iconTitle: Int, isSuccessfulPayment:Boolean)
}
